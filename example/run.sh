#!/usr/bin/env bash
# Builds the library, the example model (into a jar in lib/, the configuration's Library
# directory, off the class path) and the host stand-in, then runs the host on the messages.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q package -DskipTests
lib="$PWD/target/ec02lib-1.0.jar:$PWD/target/lib/*"
rm -rf target/example example/lib
mkdir -p target/example/model target/example/host example/lib
javac -d target/example/model -cp "$lib" example/model/CounterModel.java
jar cf example/lib/counter-model.jar -C target/example/model .
javac -d target/example/host -cp "$lib" example/host/PlatformHost.java
cd example
java -cp "$lib:$PWD/../target/example/host" PlatformHost config.xml demo ES02 1 messages/*.xml
