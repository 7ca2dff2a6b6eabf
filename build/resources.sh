#!/bin/bash
# The build's resource step (run by Maven in generate-sources, from the project root): unpacks the
# AARs that maven-dependency-plugin copied into target/aar, links the app's and the libraries'
# resources with Debian's aapt into target/resources.ap_ (loaded by Robolectric), writes each
# library's R class, and fails when a compiled id differs from the committed R.java.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar/x $T/gen $T/generated-sources/r
mkdir -p $T/aar/x $T/gen $T/generated-sources/r $T/classes $T/test-classes
libs=()
for aar in $T/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/x/$name
  unzip -q -o "$aar" -d "$dir"
  out=$T/test-classes
  [ -f "$T/aar/main/$name.aar" ] && out=$T/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  [ "$out" = $T/classes ] && [ -d "$dir/res" ] || continue
  # Debian's aapt does not read three newer forms that library resources use.
  find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' {} +
  find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  libs+=(-S "$dir/res")
done

aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${libs[@]}" -A src/main/assets -J $T/gen --output-text-symbols $T/gen \
  -F $T/resources.ap_

# Each library's R class: the names of its own R.txt with the ids that the app's R.txt gives them.
for dir in $T/aar/x/*; do
  [ -s "$dir/R.txt" ] && [ -f "$T/aar/main/${dir##*/}.aar" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
  mkdir -p "$T/generated-sources/r/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { app[$2 " " $3] = $0; next }
    ($2 " " $3) in app {
      v = app[$2 " " $3]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      body[$2] = body[$2] "    public static " $1 " " $3 " = " v ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in body) print "  public static final class " t " {\n" body[t] "  }"
      print "}"
    }' $T/gen/R.txt "$dir/R.txt" > "$T/generated-sources/r/${pkg//.//}/R.java"
done

# The committed R.java keeps its ids: each resource it names that the app defines must match.
awk '
  FNR == NR { if ($1 == "int") { id[$2 " " $3] = $4 }; next }
  /static final class/ { type = $5 }
  /public static int / {
    name = $4; value = $6; sub(/;/, "", value); value = sprintf("0x%08x", value)
    if ((type " " name) in id && id[type " " name] != value) {
      printf "R.java: %s %s is %s, compiled %s\n", type, name, value, id[type " " name]; bad = 1
    }
  }
  END { exit bad }' $T/gen/R.txt src/main/java/com/zendafen/prescriptionmaker/R.java
