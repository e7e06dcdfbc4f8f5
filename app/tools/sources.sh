#!/bin/bash
# usage: sources.sh BASE TARGET
# Lays out the first commit's files that the build compiles, as symbolic links to where they stand
# in BASE/src/main/java, under TARGET/listed-src. The set is read from BASE/app/sources/*.list: one
# path or glob (bash globstar, relative to src/main/java) a line; a line starting with ! removes the
# files it matches; # starts a comment. Lists are read in name order.
set -euo pipefail
shopt -s globstar nullglob
BASE=$1; TARGET=$2; SRC=$BASE/src/main/java; OUT=$TARGET/listed-src
declare -A keep=()
cd "$SRC"
for list in "$BASE"/app/sources/*.list; do
  while read -r line || [ -n "$line" ]; do
    line=${line%%#*}; line=$(echo "$line" | xargs)
    [ -n "$line" ] || continue
    if [ "${line:0:1}" = "!" ]; then
      for f in ${line:1}; do unset "keep[$f]"; done
    else
      n=0
      for f in $line; do [ -f "$f" ] && { keep[$f]=1; n=$((n+1)); }; done
      [ $n -gt 0 ] || echo "sources.sh: $list: '$line' matches no file" >&2
    fi
  done < "$list"
done
rm -rf "$OUT"; mkdir -p "$OUT"
for f in "${!keep[@]}"; do
  mkdir -p "$OUT/$(dirname "$f")"; ln -s "$SRC/$f" "$OUT/$f"
done
echo "sources.sh: ${#keep[@]} files of src/main/java in the build"
