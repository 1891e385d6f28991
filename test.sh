#!/usr/bin/env bash
# Builds IBS and runs every test: JUnit against a freshly loaded test database (ibstest),
# then the browser tests (src/test/e2e) against the program started on that database.
set -e
cd "$(dirname "$0")"
db/mariadb.sh reload ibstest
mvn -B test
ls src/test/e2e/*.test.mjs >/dev/null 2>&1 || exit 0
db/mariadb.sh reload ibstest
(cd src/test/e2e && npm install --no-audit --no-fund --silent)
TESTDB="-Djdbc.url=jdbc:mariadb://localhost:3306/ibstest?useMysqlMetadata=true"
# the command and pid file let a test restart Jetty (ibs.mjs restart) when it needs new mappings loaded
export IBS_JETTY="cd '$PWD' && exec mvn -B -q -DskipTests '$TESTDB' jetty:run-exploded >> target/jetty-e2e.log 2>&1"
export IBS_JETTY_PID=$PWD/target/jetty-e2e.pid
: > target/jetty-e2e.log
setsid sh -c "$IBS_JETTY" &
echo $! > "$IBS_JETTY_PID"
trap 'kill -- -$(cat "$IBS_JETTY_PID") 2>/dev/null || true' EXIT
for i in $(seq 180); do curl -sf -o /dev/null http://localhost:8080/ && break; sleep 2; done
curl -sf -o /dev/null http://localhost:8080/ || { tail -50 target/jetty-e2e.log; exit 1; }
node --test --test-concurrency=1 src/test/e2e/
