#!/bin/bash
# Starts the program in the Eclipse 4 platform (Equinox) on the current DISPLAY.
# Run after the build (`mvn -B package`): it lays out target/runtime (dependency bundles, the wrapped
# batik bundle, configuration/config.ini) and launches the e4 application of this bundle.
set -e
cd "$(dirname "$0")"
RT=target/runtime
BUNDLE=$(ls target/com.gartetro.svn.tool-*.jar)
rm -rf "$RT/plugins" "$RT/configuration"
mkdir -p "$RT/plugins" "$RT/configuration"
mvn -q -B dependency:copy-dependencies -DincludeScope=runtime -DoutputDirectory="$RT/plugins"
# SVNKit and the jars it uses sit inside the program's bundle (lib/): not bundles of their own.
for j in $(unzip -Z1 "$BUNDLE" 'lib/*.jar'); do rm -f "$RT/plugins/${j#lib/}"; done

# org.eclipse.e4.ui.css.core requires a bundle org.apache.batik.css: wrap the plain batik jars in one.
BATIK="$RT/plugins/org.apache.batik.css_1.17.0"
mkdir -p "$BATIK/META-INF"
mv "$RT"/plugins/batik-*.jar "$RT"/plugins/xml-apis-ext-*.jar "$RT"/plugins/xmlgraphics-commons-*.jar "$RT"/plugins/commons-logging-*.jar "$BATIK/"
JARS=$(cd "$BATIK" && ls *.jar | paste -sd, -)
PKGS=$(cd "$BATIK" && for j in *.jar; do unzip -Z1 "$j" | grep '\.class$' | sed 's|/[^/]*$||'; done | sort -u | tr / . |
	awk '{ printf "%s%s;version=\"%s\"", (NR > 1 ? "," : ""), $0, ($0 ~ /^org\.w3c\.css\.sac/ ? "1.3.0" : "1.17.0") }')
{
	echo "Manifest-Version: 1.0"
	echo "Bundle-ManifestVersion: 2"
	echo "Bundle-SymbolicName: org.apache.batik.css"
	echo "Bundle-Version: 1.17.0"
	echo "Bundle-ClassPath: $JARS"
	echo "Export-Package: $PKGS"
} | fold -w 70 | sed '2,$s/^/ /' > "$BATIK/META-INF/MANIFEST.MF"
sed -i 's/^ \(Bundle\|Export\|Manifest\)/\1/' "$BATIK/META-INF/MANIFEST.MF"

# config.ini: every jar that is a bundle, the batik folder bundle and the program's bundle.
LIST=""
for j in "$RT"/plugins/*.jar; do
	name=$(unzip -p "$j" META-INF/MANIFEST.MF | tr -d '\r' | sed -n 's/^Bundle-SymbolicName: *\([^;]*\).*/\1/p')
	[ -n "$name" ] || continue
	case "$name" in
		org.apache.felix.scr) entry="reference:file:$PWD/$j@1:start" ;;
		org.eclipse.equinox.common|org.eclipse.equinox.event) entry="reference:file:$PWD/$j@2:start" ;;
		org.eclipse.core.runtime) entry="reference:file:$PWD/$j@start" ;;
		org.eclipse.osgi) continue ;;
		*) entry="reference:file:$PWD/$j" ;;
	esac
	LIST="$LIST${LIST:+,}$entry"
done
LIST="$LIST,reference:file:$PWD/$BATIK,reference:file:$PWD/$BUNDLE"
{
	echo "osgi.bundles=$LIST"
	echo "osgi.bundles.defaultStartLevel=4"
	echo "eclipse.ignoreApp=false"
} > "$RT/configuration/config.ini"

exec java -jar "$RT"/plugins/org.eclipse.osgi-*.jar -configuration "$RT/configuration" -data "$RT/workspace" \
	-application org.eclipse.e4.ui.workbench.swt.E4Application \
	-applicationXMI com.gartetro.svn.tool/Application.e4xmi -clearPersistedState -consoleLog "$@"
