#!/usr/bin/env bash
# Copies the sources to compile into target/build-src: src/main/java less build/not-yet-built.txt,
# and the stand-ins in stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
SRC=$1/build-src
rm -rf "$SRC"; mkdir -p "$SRC"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | grep -vxFf ../../../build/not-yet-built.txt) \
  | tar -C src/main/java --verbatim-files-from -cf - -T - | tar -C "$SRC" -xf -
[ -d stubs ] && (cd stubs && find . -type f \( -name '*.kt' -o -name '*.java' \) | tar --verbatim-files-from -cf - -T -) | tar -C "$SRC" -xf -
exit 0
