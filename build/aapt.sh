#!/bin/sh
# Unpacks the support library's AARs (Maven puts none on a class path): their classes go to the
# class folders, their res/ folders go to aapt, which makes R for the app and for each library.
set -e
out="$1"
res=""
pkgs=""
for aar in "$out"/aars/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir="$out/aars/unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    if [ "$scope" = test ]; then classes="$out/test-classes"; else classes="$out/classes"; fi
    mkdir -p "$classes"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    if [ "$scope" != test ] && [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        if [ -s "$dir/R.txt" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            pkgs="$pkgs${pkgs:+:}$pkg"
        fi
    fi
done
mkdir -p "$out/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
    -J "$out/generated-sources/aapt" -F "$out/resources.ap_"
