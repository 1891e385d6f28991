#!/usr/bin/env bash
# Builds IBS and runs every test: JUnit against a freshly loaded test database (ibstest),
# then the browser tests (src/test/e2e) against the program started on that database.
set -e
cd "$(dirname "$0")"
db/mariadb.sh reload ibstest
mvn -B test
ls src/test/e2e/*.test.mjs >/dev/null 2>&1 || exit 0
db/mariadb.sh reload ibstest
mariadb --socket=target/mariadb/mysqld.sock -uroot --default-character-set=utf8mb4 ibstest < src/test/e2e/wfowner.sql
(cd src/test/e2e && npm install --no-audit --no-fund --silent)
TESTDB="-Djdbc.url=jdbc:mariadb://localhost:3306/ibstest?useMysqlMetadata=true"
# the workflow tests' table WFOWNER: its entity (Wfowner) and page, from the test classes
jar cf target/e2e.jar -C target/test-classes obvilor -C target/test-classes web
setsid mvn -B -q -DskipTests "$TESTDB" -De2e.classpath=target/e2e.jar jetty:run-exploded > target/jetty-e2e.log 2>&1 &
JETTY=$!
trap 'kill -- -$JETTY 2>/dev/null || true' EXIT
for i in $(seq 180); do curl -sf -o /dev/null http://localhost:8080/ && break; sleep 2; done
curl -sf -o /dev/null http://localhost:8080/ || { tail -50 target/jetty-e2e.log; exit 1; }
node --test --test-concurrency=1 src/test/e2e/
