#!/usr/bin/env bash
# Starts the backend stand-in (stubs/server) in the background on ports 80, 81 and 443 of this machine:
# builds it if needed, makes its self-signed certificate and the truststore the app's JVM is given
# (target/truststore.jks), writes target/server.pid and waits until it listens. Stop: stop.sh.
set -euo pipefail
cd "$(dirname "$0")"
if [ -f target/server.pid ] && kill -0 "$(cat target/server.pid)" 2>/dev/null; then
  echo "chat server stand-in already running (pid $(cat target/server.pid))"; exit 0
fi
if [ ! -f target/cp.txt ] || [ -n "$(find src pom.xml -newer target/cp.txt -print -quit)" ]; then
  mvn -q -B -Dstyle.color=never compile
fi
if [ ! -f target/truststore.jks ]; then
  san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "dns:%s,", $i }' ../hosts)
  keytool -genkeypair -alias chat -keyalg RSA -keysize 2048 -validity 3650 -dname CN=chat.example \
    -ext "SAN=${san%,}" -keystore target/server.p12 -storetype PKCS12 -storepass changeit -keypass changeit
  keytool -exportcert -rfc -alias chat -keystore target/server.p12 -storepass changeit -file target/server.crt
  keytool -importcert -noprompt -alias chat -file target/server.crt -keystore target/truststore.jks \
    -storetype JKS -storepass changeit
fi
rm -rf target/uploads
nohup java -Djava.awt.headless=true -cp "target/classes:$(cat target/cp.txt)" stubserver.ChatServer . \
  > target/server.log 2>&1 &
echo $! > target/server.pid
for _ in $(seq 1 100); do
  if grep -q listening target/server.log; then echo "chat server stand-in started (pid $(cat target/server.pid))"; exit 0; fi
  if ! kill -0 "$(cat target/server.pid)" 2>/dev/null; then break; fi
  sleep 0.2
done
cat target/server.log; rm -f target/server.pid; echo "chat server stand-in did not start" >&2; exit 1
