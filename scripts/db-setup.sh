#!/usr/bin/env bash
# Macht die MariaDB-Datenbanken swpatho und swpatho_test bereit: installiert und startet MariaDB bei Bedarf,
# legt Datenbanken und Benutzer an und laedt das Schema.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! mysqladmin ping >/dev/null 2>&1; then
	if ! command -v mariadbd >/dev/null 2>&1; then
		apt-get update -q
		DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
	fi
	service mariadb start >/dev/null || (mysqld_safe >/dev/null 2>&1 &)
	for i in $(seq 30); do mysqladmin ping >/dev/null 2>&1 && break; sleep 1; done
fi
for db in swpatho swpatho_test; do
	mysql -e "CREATE DATABASE IF NOT EXISTS $db;
		CREATE USER IF NOT EXISTS 'swpatho'@'localhost' IDENTIFIED BY 'swpatho';
		CREATE USER IF NOT EXISTS 'swpatho'@'127.0.0.1' IDENTIFIED BY 'swpatho';
		GRANT ALL ON $db.* TO 'swpatho'@'localhost';
		GRANT ALL ON $db.* TO 'swpatho'@'127.0.0.1';"
	mysql "$db" < src/main/resources/sql/schema.sql
done
