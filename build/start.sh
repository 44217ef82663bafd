#!/usr/bin/env bash
# Starts the backend stand-in and the app under the host launcher (src/test/.../host/HostLauncher.java).
# Usage: bash build/start.sh [ActivityClass [key=value ...]] < commands   (or -Dhost.script=FILE in HOST_OPTS)
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/server/run.sh >&2 </dev/null   # the backend stand-in (README)
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test >&2 </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=stubs/hosts \
  -Djavax.net.ssl.trustStore=stubs/server/target/truststore.jks --add-opens java.base/java.io=ALL-UNNAMED ${HOST_OPTS:-} \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" com.obrevia.chat.host.HostLauncher "$@"
