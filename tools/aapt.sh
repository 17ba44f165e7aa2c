#!/usr/bin/env bash
# Android resources without the Android SDK, for a Maven build (run by exec-maven-plugin in
# generate-sources; Maven has already copied every AAR, compile and test scope, to target/aar-files):
#  1. unpack each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#     which is the first entry of every Maven class path (Maven itself puts no AAR on one);
#  2. link the app's and all AARs' res/ with Debian's aapt against Debian's framework-res.apk (API 29)
#     into target/resources.ap_ (read by Robolectric, see test_config.properties) and write R.java
#     for the app and com.syvolor.common and com.syvolor.rating, plus target/R.txt;
#  3. write each library's R.java from its own R.txt, with the final ids from target/R.txt.
# Needs: bash, unzip, awk, aapt, android-framework-res (all Debian packages).
set -euo pipefail
target=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar
gen=$target/generated-sources/aapt
rm -rf "$aars" "$gen"
mkdir -p "$aars" "$gen" "$target/classes"

res=()
assets=()
if [ -d src/main/assets ]; then assets+=(-A src/main/assets); fi
for f in "$target"/aar-files/*.aar; do
  d=$aars/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$target/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt 1 knows <item type="id" name="x"/>, not the <id name="x"/> of newer AARs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]+)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then assets+=(-A "$d/assets"); fi
done

# The first -S wins a clash: the app's res/ comes first.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages com.syvolor.common:com.syvolor.rating \
  --output-text-symbols "$target" \
  -F "$target/resources.ap_"

libs=()
for d in "$aars"/*; do
  if [ -s "$d/R.txt" ]; then libs+=("$d/AndroidManifest.xml" "$d/R.txt"); fi
done
awk -v gen="$gen" '
  function flush(   t, dir, out) {
    if (kind != "lib" || pkg == "" || n == 0) return
    dir = pkg; gsub(/\./, "/", dir); dir = gen "/" dir
    system("mkdir -p \"" dir "\"")
    out = dir "/R.java"
    print "package " pkg ";\n\npublic final class R {" > out
    for (t in body) { print "  public static final class " t " {\n" body[t] "  }" > out; delete body[t] }
    print "}" > out
    close(out); n = 0
  }
  FNR == 1 { flush(); kind = (NR == 1) ? "app" : (FILENAME ~ /AndroidManifest\.xml$/) ? "manifest" : "lib"
             if (kind == "manifest") pkg = "" }
  kind == "app" { def[$2 " " $3] = $0; next }
  kind == "manifest" { if (pkg == "" && match($0, /package="[^"]+"/)) pkg = substr($0, RSTART + 9, RLENGTH - 10); next }
  kind == "lib" {   # "int[] styleable Name { 0x7f04.., .. }" or "int attr name 0x7f04.."; final id if linked
    line = (($2 " " $3) in def) ? def[$2 " " $3] : $0
    v = line; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
    body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n"; n++
  }
  END { flush() }
' "$target/R.txt" "${libs[@]}"

# copy-dependencies never deletes: drop the copies so that a changed version leaves no stale AAR behind
rm -rf "$target/aar-files"
