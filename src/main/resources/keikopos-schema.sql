-- Tabel yang dibaca modul laporan; dibuat bila file database belum memilikinya.
CREATE TABLE IF NOT EXISTS jenis (kode TEXT PRIMARY KEY, nama TEXT);
CREATE TABLE IF NOT EXISTS lokasi (kode TEXT PRIMARY KEY, nama TEXT);
CREATE TABLE IF NOT EXISTS users (UserId TEXT PRIMARY KEY, UserName TEXT NOT NULL, Aktif INTEGER NOT NULL DEFAULT 1);
CREATE TABLE IF NOT EXISTS supplier (kode TEXT PRIMARY KEY, nama TEXT);
CREATE TABLE IF NOT EXISTS customer (kode TEXT PRIMARY KEY, nama TEXT);
CREATE TABLE IF NOT EXISTS barang (kode TEXT PRIMARY KEY, nama TEXT);
CREATE VIEW IF NOT EXISTS v_Barang AS SELECT kode, nama FROM barang;
