#!/usr/bin/env bash
# Compiles the sources over and over, adding each file that fails to the exclusion list, until the
# build passes; prints the list's length. Use: build/fixpoint.sh [build dir] [list file]
# (defaults: target, build/not-yet-built.txt; start from an empty list to see what compiles now).
cd "$(dirname "$0")/.."
BD=$(realpath -m "${1:-target}"); NYB=$(realpath -m "${2:-build/not-yet-built.txt}"); log="$BD.fixpoint.log"
touch "$NYB"
for i in $(seq 1 40); do
  mvn -B -o -Dbuild.dir="$BD" -Dnot.yet.built="$NYB" compile > "$log" 2>&1 && { echo "compiles after round $i"; break; }
  new=$( { grep -oE '^\[ERROR\] file://[^:]+\.kt' "$log" | sed 's|^.ERROR. file://||'
           grep -oE '^\[ERROR\] /[^:]+\.(java|kt)' "$log" | sed 's|^\[ERROR\] ||'; } | sed "s|^$BD/src/||" | sort -u)
  if [ -z "$new" ]; then echo "errors outside the sources, see $log"; break; fi
  echo "round $i: $(echo "$new" | wc -l) files out"
  { cat "$NYB"; echo "$new"; } | grep -v '^$' | sort -u > "$NYB.tmp" && mv "$NYB.tmp" "$NYB"
done
wc -l < "$NYB"
