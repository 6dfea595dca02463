#!/usr/bin/env bash
# Starts the program: the stub API server, then the app on Robolectric (see Launcher.java).
set -euo pipefail
cd "$(dirname "$0")/.."
port=${PORT:-8080}
java stubs/server/java/stubserver/StubApiServer.java "$port" &
server=$!
trap 'kill $server' EXIT
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
    -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" \
    com.dorlevik.removechinsesapp.Launcher "http://127.0.0.1:$port/branding_app/api/"
