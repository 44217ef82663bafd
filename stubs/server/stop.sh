#!/usr/bin/env bash
# Stops the backend stand-in started by run.sh (the process in target/server.pid).
cd "$(dirname "$0")"
if [ -f target/server.pid ]; then
  kill "$(cat target/server.pid)" 2>/dev/null || true
  rm -f target/server.pid
fi
