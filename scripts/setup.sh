#!/bin/bash
# Creates the database named by DB_NAME in each .cfg of Config-Dir (default conf/), the users the programs connect as (with the
# cfg's DB_PASSWORD), loads db/schema.sql, seeds one Counters row per locale and makes the folders
# the settings name. Running it twice does no harm.
set -e
cd "$(dirname "$0")/.."
setting() { sed -n "s/^$1[[:space:]]*~[[:space:]]*//p" "$2" | tr -d '\r'; }
MYSQL="mysql -uroot"
[ -n "$DB_ROOT_PASSWORD" ] && MYSQL="$MYSQL -p$DB_ROOT_PASSWORD"

for cfg in "${1:-conf}"/*.cfg; do
	db=$(setting DB_NAME "$cfg")
	pwd=$(setting DB_PASSWORD "$cfg")
	mkdir -p "$(setting DB_LOG_DIR "$cfg")"
	broker=$(setting BROKER_DIR "$cfg")
	mkdir -p "$broker/execs" "$broker/history" "$broker/orders"
	$MYSQL -e "CREATE DATABASE IF NOT EXISTS \`$db\`"
	for user in HermesServer HermesDBServer HermesGateway HermesSync; do
		for host in localhost 127.0.0.1; do
			$MYSQL -e "CREATE USER IF NOT EXISTS '$user'@'$host' IDENTIFIED BY '$pwd';
				ALTER USER '$user'@'$host' IDENTIFIED BY '$pwd';
				GRANT ALL PRIVILEGES ON \`$db\`.* TO '$user'@'$host'"
		done
	done
	$MYSQL "$db" < db/schema.sql
	# Counters: Tiger 1, Leopard 2, Lion 3, each counting in its own range so that peers' ids never meet
	for locale in 1 2 3; do
		start=$(( (locale - 1) * 1000000000 + 1 ))
		$MYSQL "$db" -e "INSERT IGNORE INTO Counters VALUES ($locale$(printf ",$start%.0s" $(seq 16)))"
	done
done
echo "Database ready."
