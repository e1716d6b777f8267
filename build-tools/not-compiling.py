#!/usr/bin/env python3
"""Finds the classes that don't compile yet and writes them into the pom's list of classes not compiling.

Compiles every source root with javac, drops each file that has an error, and repeats until what is left
compiles. Run from the project's root after `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt`.
  build-tools/not-compiling.py          rewrite the list in pom.xml
  build-tools/not-compiling.py --show   print the errors of the first round as well
"""
import os, re, subprocess, sys, tempfile

ROOTS = ["src/main/java", "util/src/main/java", "stubs/src/main/java"]
BEGIN, END = "<!-- NOT-COMPILING-BEGIN -->", "<!-- NOT-COMPILING-END -->"


def sources():
    out = {}
    for root in ROOTS:
        for d, _, fs in os.walk(root):
            for f in fs:
                if f.endswith(".java"):
                    full = os.path.join(d, f)
                    out[full] = os.path.relpath(full, root)
    return out


def compile_once(files, cp, show):
    with tempfile.TemporaryDirectory() as tmp:
        argfile = os.path.join(tmp, "files")
        with open(argfile, "w") as fh:
            fh.write("\n".join('"%s"' % f for f in files))
        r = subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "--release", "8", "-Xmaxerrs", "100000",
                            "-proc:none", "-implicit:none", "-d", tmp, "-cp", cp, "-sourcepath", "", "@" + argfile],
                           capture_output=True, text=True)
    if show:
        sys.stdout.write(r.stderr)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r"^(.+\.java):\d+: error:", line)
        if m:
            bad.add(m.group(1))
    return bad


def main():
    cp = open("target/cp.txt").read().strip()
    src = sources()
    files = sorted(src)
    out = []
    first = True
    while True:
        bad = compile_once(files, cp, first and "--show" in sys.argv)
        first = False
        if not bad:
            break
        out += sorted(bad)
        files = [f for f in files if f not in bad]
    rel = sorted(src[f] for f in out)
    pom = open("pom.xml", encoding="utf-8").read()
    body = "".join("            <exclude>%s</exclude>\n" % r for r in rel)
    pom = re.sub(re.escape(BEGIN) + r".*?" + re.escape(END),
                 BEGIN + "\n" + body + "            " + END, pom, flags=re.S)
    open("pom.xml", "w", encoding="utf-8").write(pom)
    print("%d of %d classes compile; %d listed as not compiling yet" % (len(files), len(src), len(rel)))


main()
