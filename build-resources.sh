#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that Maven resolved (their classes onto the class
# path, their res/ for aapt), then has Debian's aapt make R for the app and for each library package
# that reads its own R, and the resource APK that Robolectric loads.
set -e
T=target A=target/aar R=target/generated-sources/r
mkdir -p $A/rtxt $T/classes $T/test-classes $R
res=()
for f in $(tr ':' ' ' < $T/aars-test.txt); do
  d=$A/$(basename $f .aar)
  if grep -q "$f" $T/aars-main.txt; then out=$T/classes; else out=$T/test-classes; fi
  if [ ! -d $d ]; then
    unzip -qo $f -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
    if [ -d $d/res ]; then
      find $d/res -path '*/values*' -name '*.xml' | xargs -r sed -i -E \
        -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' \
        -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g'
      find $d/res -name '*.xml' -not -path '*/values*' | xargs -r sed -i 's|"@id/|"@+id/|g'
    fi
  fi
  if [ $out = $T/classes ] && [ -s $d/R.txt ]; then
    [ -d $d/res ] && res+=(-S $d/res)
    cat $d/R.txt >> $A/rtxt/$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $R --output-text-symbols $T -F $T/resources.ap_
# Each library's R holds the symbols of its R.txt, with the ids aapt gave them in the app's R.txt.
for p in $A/rtxt/*; do
  pkg=$(basename $p); mkdir -p $R/${pkg//.//}
  sort -u -k2,3 $p | sort -k2,2 | awk -v pkg=$pkg '
    BEGIN { print "package " pkg ";\npublic final class R {" }
    NR == FNR { k = $2 " " $3; $1 = $2 = $3 = ""; v[k] = substr($0, 4); next }
    ($2 " " $3) in v {
      if ($2 != t) { if (t) print "}"; t = $2; print "public static final class " t " {" }
      val = v[$2 " " $3]
      print "public static " ($1 == "int[]" ? "int[] " $3 " = new int[] " val : "int " $3 " = " val) ";"
    }
    END { if (t) print "}"; print "}" }' $T/R.txt - > $R/${pkg//.//}/R.java
done
