#!/usr/bin/env bash
# Copies src/main/java into <build dir>/live-src and src/test/java into <build dir>/live-test, less the exclusion list in pom.xml (the <exclude> lines
# between the live-exclude markers). Entries named in WIP (space-separated, as written in the list) are
# kept in the copy, so a part can be compiled before it leaves the list.
set -euo pipefail
cd "$1"; T=$2; WIP=${3:-none}
mkdir -p "$T"
sed -n '/<!-- live-exclude -->/,/<!-- \/live-exclude -->/s|.*<exclude>\(.*\)</exclude>.*|\1|p' pom.xml > "$T"/live-exclude.txt
for w in $WIP; do grep -vxF -- "$w" "$T"/live-exclude.txt > "$T"/x.tmp || true; mv "$T"/x.tmp "$T"/live-exclude.txt; done
rsync -a --delete --delete-excluded --exclude-from="$T"/live-exclude.txt src/main/java/ "$T"/live-src/
mkdir -p src/test/java && rsync -a --delete --delete-excluded --exclude-from="$T"/live-exclude.txt src/test/java/ "$T"/live-test/
