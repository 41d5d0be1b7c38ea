#!/bin/bash
# Unpacks every AAR of aar-files/ into aars/NAME/, merges their classes into classes/,
# and rewrites the aapt2-only forms in their res so that Debian's aapt 1 reads them.
set -e
rm -rf aars && mkdir -p aars classes
for f in aar-files/*.aar; do
  n=$(basename "$f" .aar)
  mkdir -p "aars/$n" && unzip -qo "$f" -d "aars/$n"
  for j in "aars/$n/classes.jar" aars/"$n"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*' 'module-info.class' 2>/dev/null || true
    # Kotlin finds a library's top-level functions (viewModels, liveData map ...) through these.
    [ -f "$j" ] && unzip -qo "$j" 'META-INF/*.kotlin_module' -d classes 2>/dev/null || true
  done
done
find aars -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e \
  's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
   s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="$1"#g;
   s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="$1"#g'
find aars -path '*/res/*' -name '*.xml' -not -path '*/res/values*' -print0 | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'
# framework-res of API 29 lacks the attributes of API 31 and newer: drop those overlays.
find aars -type d -path '*/res/*-v3[1-9]*' -prune -exec rm -rf {} +
# Newer AARs of aar-classes-only/ (see pom.xml): add only the classes no pinned AAR gave (-n).
for f in aar-classes-only/*.aar; do
  [ -f "$f" ] || continue
  t=$(mktemp -d) && unzip -qo "$f" classes.jar -d "$t"
  unzip -qn "$t/classes.jar" -d classes -x 'META-INF/*' 'module-info.class'
  rm -rf "$t"
done
