#!/usr/bin/env bash
# Build step run by Maven (generate-sources) with the paths of the AAR dependencies: unpacks each
# AAR, puts its classes in target/classes, links its res/ with src/main/res through Debian's aapt
# into R classes (compiled here, before the main sources) and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."

out=target/aar
gen=target/generated-sources/r
rm -rf "$out" "$gen"
mkdir -p "$out" "$gen" target/classes

res=(-S src/main/res)
packages=()
for aar in "$@"; do
    dir="$out/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d target/classes
    if [ -d "$dir/res" ]; then
        # aapt rejects the short <id name="..."/> form.
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

aapt package -f -m --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F target/resources.ap_

javac -nowarn -encoding UTF-8 -d target/classes $(find "$gen" -name R.java)
