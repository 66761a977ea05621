#!/usr/bin/env bash
# The start: example/run.sh METHOD ['JSON options'] [AdsAppKey] builds the plug-in, then plays uni-app's
# part for that one JS call under Robolectric (see uniapp/UniAppHost.java).
set -euo pipefail
cd "$(dirname "$0")/.."
log=$(mktemp)
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt >"$log" 2>&1 || { cat "$log" >&2; exit 1; }
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" uniapp.UniAppHost "$@"
