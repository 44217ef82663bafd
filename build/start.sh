#!/usr/bin/env bash
# Starts the app under the host launcher (src/test/.../host/HostLauncher.java).
# Usage: bash build/start.sh [ActivityClass [key=value ...]] < commands   (or -Dhost.script=FILE in HOST_OPTS)
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false ${HOST_OPTS:-} \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" com.obrevia.chat.host.HostLauncher "$@"
