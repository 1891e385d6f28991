#!/usr/bin/env bash
# Starts IBS: MariaDB (db/mariadb.sh), then Jetty with the exploded war on http://localhost:8080/
set -e
cd "$(dirname "$0")"
db/mariadb.sh start
exec mvn -B -q -DskipTests jetty:run-exploded "$@"
