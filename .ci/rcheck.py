#!/usr/bin/env python3
"""Checks that every R.<type>.<name> named in src/main/java and stubs/ is in the R.java aapt made.

Usage: python3 .ci/rcheck.py [build dir, default target]  (run from the checkout)
Prints each missing resource and exits 1 if any is missing.
"""
import os, re, sys

build = sys.argv[1] if len(sys.argv) > 1 else "target"
rjava = os.path.join(build, "generated-sources/r/cn/sylalia/wifizone/R.java")
used = set()
for top in ("src/main/java", "stubs"):
    for d, _, files in os.walk(top):
        for f in files:
            if f.endswith(".java"):
                src = open(os.path.join(d, f), encoding="utf-8").read()
                # android.R.* is the framework's, not ours
                for t, n in re.findall(r"(?<![\w.])R\.(\w+)\.(\w+)", src):
                    used.add((t, n))
have = set()
kind = None
for line in open(rjava, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static final int(?:\[\])? (\w+)\s*=", line)
    if m and kind:
        have.add((kind, m.group(1)))
missing = sorted(used - have)
for t, n in missing:
    print("missing R.%s.%s" % (t, n))
sys.exit(1 if missing else 0)
