#!/usr/bin/env bash
# Prints how many of the first commit's Java files the build compiled.
cd "$(dirname "$0")/.."
first=e4af03fa60a83608549f06595b1689ebb417c297
if git cat-file -e $first 2>/dev/null; then list=$(git ls-tree -r --name-only $first src/main/java | grep '\.java$')
else list=$(cat build/first-commit-files.txt); fi
n=0; t=0
for f in $list; do
  t=$((t+1)); c=target/classes/${f#src/main/java/}; c=${c%.java}.class
  [ -f "$c" ] && n=$((n+1))
done
echo "First-commit files compiled: $n of $t"
