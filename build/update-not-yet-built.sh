#!/usr/bin/env bash
# Recomputes build/not-yet-built.txt: compiles, puts every source the compilers report an error in
# on the list, and repeats until the build compiles. Start from an empty list to re-check every file:
#   : > build/not-yet-built.txt && bash build/update-not-yet-built.sh
set -uo pipefail
cd "$(dirname "$0")/.."
LIST=build/not-yet-built.txt
mkdir -p target
for round in $(seq 1 60); do
  mvn -B -o compile -Dkotlin.compiler.daemon=false > target/compile.log 2>&1 && { echo "compiles after $round rounds"; break; }
  before=$(wc -l < "$LIST")
  { cat "$LIST"
    grep -oE '^\[ERROR\] (file://)?/[^:]+\.(java|kt)' target/compile.log | sed -E 's#^\[ERROR\] (file://)?##'
  } | sed -E 's#^.*/target/build-src/##' | grep -E '\.(kt|java)$' | grep -v '^/' | sort -u > "$LIST.new"
  mv "$LIST.new" "$LIST"
  after=$(wc -l < "$LIST")
  echo "round $round: $after files on the list"
  if [ "$before" = "$after" ]; then echo "no progress; see target/compile.log"; tail -40 target/compile.log; exit 1; fi
done
