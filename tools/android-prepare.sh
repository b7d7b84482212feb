#!/usr/bin/env bash
# Run by Maven in generate-sources, after maven-dependency-plugin wrote the AARs of the dependency graph
# (every scope) to target/aars.txt. It
#  1. unzips each AAR to target/aar/<name>/ and its classes.jar (and libs/*.jar) into target/classes,
#     where javac, kotlinc and surefire all find them;
#  2. rewrites what only aapt2 accepts in the AARs' res/ so that Debian's aapt (API 29) links it;
#  3. runs aapt: target/resources.ap_ (resources and assets, read by Robolectric) and the app's R.java;
#  4. gives every AAR package an R whose nested classes extend the app's (same ids), compiles all R into target/classes.
set -euo pipefail
cd "${1:-.}"
T=${2:-target} FW=/usr/share/android-framework-res/framework-res.apk
[ -f $FW ] && command -v aapt >/dev/null || { echo "needs: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf $T/generated-sources/r && mkdir -p $T/classes $T/generated-sources/r $T/aar
res=(-S src/main/res) pkgs=() assets=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for a in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$a" .aar)/
  if [ ! -f "$d".done ]; then
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d $T/classes || [ $? -le 1 ]; }; done
    if [ -d "$d"res ]; then
      v="$d"res/values/values.xml
      if [ -f "$v" ] && grep -q '<macro ' "$v"; then  # aapt2-only <macro>: substitute @macro/x, drop the definitions
        sed -n 's|^ *<macro name="\([^"]*\)">\(.*\)</macro>$|s#@macro/\1\\([<"]\\)#\2\\1#g|p' "$v" > "$d"macros.sed
        grep -rl '@macro/' "$d"res | xargs -r sed -i -f "$d"macros.sed
        sed -i '/^ *<macro name=/d' "$v"
      fi
      # aapt knows an @id/x only after an @+id/x: let every id reference outside values/ create it
      find "$d"res -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i 's|"@id/|"@+id/|g'
      # <id name=x/>, a format on an android: attr, <dimen>30%</dimen>, android:lStar (API 31)
      find "$d"res -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i \
        -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
        -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|' \
        -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|'
    fi
    touch "$d".done
  fi
  [ -d "$d"res ] && res+=(-S "$d"res)
  [ -d "$d"assets ] && assets+=(-A "$d"assets)
  pkgs+=("$(grep -o ' package="[^"]*"' "$d"AndroidManifest.xml | head -1 | cut -d'"' -f2)")
done
# --max-res-version 29: skip values-v30 and newer dirs, which name attributes API 29 lacks
aapt package -f -m --auto-add-overlay --max-res-version 29 --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FW "${res[@]}" "${assets[@]}" -J $T/generated-sources/r -F $T/resources.ap_ \
  2> >(grep -v '^max res' >&2)
app=$(find $T/generated-sources/r -name R.java)
appPkg=$(sed -n 's/^package \(.*\);/\1/p' "$app")
sed -i 's/public static final class /public static class /' "$app"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$app")
for p in $(printf '%s\n' "${pkgs[@]}" | grep . | sort -u | grep -vx "$appPkg"); do
  f=$T/generated-sources/r/${p//.//}/R.java
  mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $appPkg.R.$t {}"; done; echo "}"; } > "$f"
done
"${JAVA_HOME:+$JAVA_HOME/bin/}javac" -nowarn -encoding UTF-8 -d $T/classes $(find $T/generated-sources/r -name R.java)
