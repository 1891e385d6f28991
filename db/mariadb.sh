#!/usr/bin/env bash
# MariaDB for IBS, in a data folder of the project's own (target/mariadb), on localhost:3306.
#   db/mariadb.sh start          install mariadb-server when missing, start it, create the databases
#                                ibs and ibstest (user ibs/ibs) and load schema.sql then data.sql into an empty one
#   db/mariadb.sh reload [DB]    drop DB (default ibs) and load it again from scratch
#   db/mariadb.sh stop
set -e
cd "$(dirname "$0")/.."
ROOT=$PWD
DATA=$ROOT/target/mariadb
SOCK=$DATA/mysqld.sock

sql() { mariadb --socket="$SOCK" -uroot "$@"; }
up() { mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1; }

load() {
	sql -e "CREATE DATABASE IF NOT EXISTS $1 CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
		GRANT ALL ON $1.* TO 'ibs'@'localhost'; GRANT ALL ON $1.* TO 'ibs'@'127.0.0.1';"
	if [ "$(sql -N -e "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='$1'")" = 0 ]; then
		cat db/schema.sql db/data.sql | sql --default-character-set=utf8mb4 "$1"
		echo "loaded database $1"
	fi
}

start() {
	if ! command -v mariadbd >/dev/null; then
		apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
	fi
	mkdir -p "$DATA"
	if [ ! -d "$DATA/db/mysql" ]; then
		mariadb-install-db --user=root --datadir="$DATA/db" --auth-root-authentication-method=socket >/dev/null
	fi
	if ! up; then
		setsid mariadbd --user=root --datadir="$DATA/db" --socket="$SOCK" --port=3306 --bind-address=127.0.0.1 \
			--lower-case-table-names=1 --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
			--pid-file="$DATA/mysqld.pid" --log-error="$DATA/error.log" </dev/null >/dev/null 2>&1 &
		for i in $(seq 60); do up && break; sleep 1; done
		up || { echo "MariaDB did not start, see $DATA/error.log"; exit 1; }
	fi
	sql -e "CREATE USER IF NOT EXISTS 'ibs'@'localhost' IDENTIFIED BY 'ibs'; CREATE USER IF NOT EXISTS 'ibs'@'127.0.0.1' IDENTIFIED BY 'ibs';"
	load ibs
	load ibstest
}

case "${1:-start}" in
	start) start ;;
	stop) up && mariadb-admin --socket="$SOCK" -uroot shutdown || true ;;
	reload) start; sql -e "DROP DATABASE IF EXISTS ${2:-ibs}"; load "${2:-ibs}" ;;
	*) echo "usage: $0 start|stop|reload [db]"; exit 2 ;;
esac
