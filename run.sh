#!/usr/bin/env bash
# Starts TodoList App against the stand-in of the to-do list service (stubs/), on a loopback port,
# and stops the stand-in when the window closes. Arguments are passed to the program's JVM, e.g.
# -Dtodolist.api=https://localhost:1/api/ to start it with no service reachable.
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath
cp="target/classes:target/test-classes:$(cat target/classpath)"
port="${TODOLIST_PORT:-8443}"

java -cp "$cp" stub.TodoListStub "$port" &
stub=$!
trap 'kill $stub' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do
    kill -0 $stub
    sleep 0.2
done

java -cp "$cp" -Dtodolist.api="https://localhost:$port/api/" \
    -Djavax.net.ssl.trustStore=stubs/localhost.p12 -Djavax.net.ssl.trustStorePassword=stand-in "$@" gui.MainWindow
