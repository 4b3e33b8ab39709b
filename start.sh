#!/bin/bash
# Starts the app as a device runs it (README, "Start"): builds it, starts the stand-in server
# (stubs/server) in its own JVM on a free loopback port, then boots the app under Robolectric
# (host/Device in src/test/java) with that server as the JVM's HTTP proxy, and reads typed
# commands from standard input. The server stops when this script ends.
set -e
cd "$(dirname "$0")"
T="${BUILD_DIR:-$PWD/target}"
mvn -B -q -Dbuild.dir="$T" -Dapp.debuggable="${DEBUGGABLE:-false}" test-compile org.apache.maven.plugins:maven-dependency-plugin:3.6.1:build-classpath \
    -Dmdep.includeScope=test -Dmdep.outputFile="$T/start.classpath" < /dev/null >&2
CP="$T/test-classes:$T/classes:$(tr ':' '\n' < "$T/start.classpath" | grep -v '\.aar$' | paste -sd:)"

: > "$T/server.log"
java -cp "$CP" server.StandInServer 0 < /dev/null >> "$T/server.log" 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
until PORT=$(sed -n 's/^Stand-in server on 127\.0\.0\.1:\([0-9]*\)$/\1/p' "$T/server.log") && [ -n "$PORT" ]; do
    kill -0 $SERVER 2>/dev/null || { cat "$T/server.log" >&2; exit 1; }
    sleep 0.2
done
echo "(stand-in server on 127.0.0.1:$PORT; its log: $T/server.log; the app's log: $T/app.log)"

java --add-opens=java.base/java.io=ALL-UNNAMED -cp "$CP" -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging="$T/app.log" \
    -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$PORT" -Dapp.data="${APP_DATA:-}" host.Device
