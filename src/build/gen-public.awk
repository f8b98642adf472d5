# gen-public.awk: prints a values file (public.xml) that pins the ids of
# hand-kept R.java files onto the resources aapt packages.
#   awk -f gen-public.awk R.java [R.java ...] all-public.xml > public.xml
# R.java files: "class TYPE {" opens a type; "static final int NAME = VALUE;"
#   maps TYPE/NAME to its id (hex or decimal); styleable is skipped.
# all-public.xml, the -P output of a first, unpinned aapt run: one
#   <public type="T" name="N" id="..."/> per resource that res/ really has,
#   N as in res/ (R.java spells a '.' in it as '_').
# Only resources in both get a <public> line, so aapt never meets a name it
# lacks (that would be "error: Public symbol T/N declared here is not defined").
# An id gets an <item type="id"> as well: aapt checks <public> before it reads
# the @+id/... of layouts, and would call those ids "not defined" too.
FILENAME ~ /\.java$/ {
    if (match($0, /class[ \t]+[A-Za-z_][A-Za-z0-9_]*/)) {
        type = substr($0, RSTART, RLENGTH); sub(/^class[ \t]+/, "", type); next
    }
    if (type != "styleable" && match($0, /static[ \t]+final[ \t]+int[ \t]+[A-Za-z_][A-Za-z0-9_]*[ \t]*=[ \t]*[0-9A-Fa-fxX]+/)) {
        s = substr($0, RSTART, RLENGTH); sub(/^static[ \t]+final[ \t]+int[ \t]+/, "", s)
        split(s, kv, /[ \t]*=[ \t]*/)
        v = (kv[2] ~ /^0[xX]/) ? tolower(kv[2]) : sprintf("0x%08x", kv[2] + 0)
        k = type "/" kv[1]
        if ((k in id) && id[k] != v) {
            printf "gen-public: %s is %s in one R.java, %s in %s\n", k, id[k], v, FILENAME > "/dev/stderr"; bad = 1
        }
        id[k] = v
    }
    next
}
!started { started = 1; print "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- generated from R.java by gen-public.awk -->\n<resources>" }
/<public / {
    match($0, /type="[^"]*"/); t = substr($0, RSTART + 6, RLENGTH - 7)
    match($0, /name="[^"]*"/); n = substr($0, RSTART + 6, RLENGTH - 7)
    j = n; gsub(/\./, "_", j)
    if (!((t "/" j) in id)) next
    if (t == "id") printf "    <item type=\"id\" name=\"%s\" />\n", n
    printf "    <public type=\"%s\" name=\"%s\" id=\"%s\" />\n", t, n, id[t "/" j]
    used[t "/" j] = 1
}
END {
    if (!started) print "<resources>"
    print "</resources>"
    exit bad
}
