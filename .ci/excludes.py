#!/usr/bin/env python3
"""Rewrites the <excludes> list of 001_lta/pom.xml and 002_added/pom.xml: every source file that
does not compile yet (against the stubs and the files that do) is left out, iterating until the rest
compiles. Run from the project's root after `mvn -q -B -pl stubs install -DskipTests`."""
import os, re, subprocess, sys, tempfile

def run(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)

work = tempfile.mkdtemp()
run(['mvn', '-q', '-B', '-pl', 'stubs', 'dependency:build-classpath', '-Dmdep.outputFile=' + work + '/cp'])
cp = open(work + '/cp').read().strip() + ':stubs/target/classes'
ERR = re.compile(r'^(\S.*?\.java):\d+: error:', re.M)

def settle(module, cp):
    root = module + '/src/main/java/'
    srcs = sorted(os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs
                  if f.endswith('.java') and not re.search(r'\.\d+\.java$', f))
    out = os.path.join(work, module)
    bad = set()
    while True:
        keep = [s for s in srcs if s not in bad]
        os.makedirs(out, exist_ok=True)
        subprocess.run(['rm', '-rf', out]); os.makedirs(out)
        with open(work + '/srcs', 'w') as f:
            f.write('\n'.join(keep))
        r = run(['javac', '-nowarn', '-proc:none', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                 '-cp', cp, '-d', out, '@' + work + '/srcs'])
        errs = set(os.path.normpath(p) for p in ERR.findall(r.stdout + r.stderr))
        errs = {e for e in errs if e.startswith(module)}
        if r.returncode == 0:
            break
        if not errs:
            sys.exit(r.stdout + r.stderr)
        bad |= errs
    rel = sorted(s[len(root):] for s in srcs if s in bad)
    pom = open(module + '/pom.xml').read()
    body = ''.join('\t\t\t\t\t\t<exclude>%s</exclude>\n' % r for r in rel)
    pom = re.sub(r'(<!-- excludes:begin -->\n).*?(\t*<!-- excludes:end -->)', lambda m: m.group(1) + body + m.group(2), pom, flags=re.S)
    open(module + '/pom.xml', 'w').write(pom)
    print('%s: %d of %d files compile, %d left out' % (module, len(srcs) - len(rel), len(srcs), len(rel)))
    return out

out = settle('001_lta', cp)
settle('002_added', cp + ':' + out)
