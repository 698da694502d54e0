// Stand-in for the Firebase Realtime Database server, for local runs and tests; data in memory.
//
// Speaks enough of the legacy client's websocket protocol (v5, /.ws) for com.firebase:firebase-client-* 2.x,
// and answers a plain GET of /<path>.json with that node's JSON.
// Env: FIREBASE_CERT, FIREBASE_KEY (PEM paths, required), PORT (443), HOST (127.0.0.1).
// One tree for every host and namespace (?ns= is ignored). No auth, no rules: every request succeeds.
'use strict';
const fs = require('fs');
const https = require('https');
const crypto = require('crypto');
const { WebSocketServer } = require('ws');

const PORT = Number(process.env.PORT || 443);
const HOST = process.env.HOST || '127.0.0.1';
const { FIREBASE_CERT, FIREBASE_KEY } = process.env;
if (!FIREBASE_CERT || !FIREBASE_KEY) {
  console.error('firebase stub: set FIREBASE_CERT and FIREBASE_KEY to PEM certificate and key paths');
  process.exit(2);
}

// ---- data: one JSON tree; nulls and empty objects are pruned ----
let root = null;
const parts = (p) => String(p || '').split('/').filter(Boolean);
const join = (a, b) => parts(a).concat(parts(b)).join('/');
const isObj = (v) => v !== null && typeof v === 'object';
// a is the same as, or below, b
const under = (a, b) => { const A = parts(a), B = parts(b); return A.length >= B.length && B.every((k, i) => A[i] === k); };

function get(p) {
  let n = root;
  for (const k of parts(p)) { if (!isObj(n) || !(k in n)) return null; n = n[k]; }
  return n ?? null;
}

// normalise an incoming value: arrays become objects, nulls/empties go, server timestamps resolve
function clean(v) {
  if (v === undefined || v === null || !isObj(v)) return v ?? null;
  if ('.sv' in v) return v['.sv'] === 'timestamp' ? Date.now() : null;
  const out = {};
  for (const [k, c] of Object.entries(v)) { const x = clean(c); if (x !== null) out[k] = x; }
  return Object.keys(out).length ? out : null;
}

function setIn(node, ks, v) {
  if (!ks.length) return v;
  const obj = isObj(node) ? { ...node } : {};
  const child = setIn(obj[ks[0]] ?? null, ks.slice(1), v);
  if (child === null) delete obj[ks[0]]; else obj[ks[0]] = child;
  return Object.keys(obj).length ? obj : null;
}

const set = (p, v) => { root = setIn(root, parts(p), clean(v)); };

// ---- websocket clients and their listens ----
const clients = new Set(); // { ws, listens: Map(key -> { p, t }) }

function send(c, msg) { if (c.ws.readyState === 1) c.ws.send(JSON.stringify(msg)); }

function pushData(c, l) {
  const b = { p: parts(l.p).join('/'), d: get(l.p) };
  if (l.t !== undefined) b.t = l.t; // tagged (filtered) query: the client filters the full value itself
  send(c, { t: 'd', d: { a: 'd', b } });
}

// after writes at `paths`, send each affected listen the new value of the path it listens to
function notify(paths) {
  for (const c of clients) {
    for (const l of c.listens.values()) {
      if (paths.some((w) => under(w, l.p) || under(l.p, w))) pushData(c, l);
    }
  }
}

function handle(c, msg) {
  if (!isObj(msg) || msg.t !== 'd' || !isObj(msg.d)) return; // control messages from the client need nothing
  const { r, a } = msg.d;
  const b = isObj(msg.d.b) ? msg.d.b : {};
  const reply = (d = {}) => { if (r !== undefined) send(c, { t: 'd', d: { r, b: { s: 'ok', d } } }); };
  const key = `${parts(b.p).join('/')}#${b.t ?? ''}`;
  switch (a) {
    case 'q': { // listen: current value first, then ok
      const l = { p: b.p, t: b.t };
      c.listens.set(key, l);
      pushData(c, l);
      return reply();
    }
    case 'n': c.listens.delete(key); return reply();
    case 'p': set(b.p, b.d); notify([b.p]); return reply();
    case 'm': {
      const written = Object.entries(isObj(b.d) ? b.d : {}).map(([k, v]) => { const p = join(b.p, k); set(p, v); return p; });
      notify(written);
      return reply();
    }
    default: return reply(); // s (stats), o/om/oc/on (onDisconnect), auth/gauth/unauth, ...
  }
}

// ---- REST: GET /<path>.json ----
function rest(req, res) {
  const url = new URL(req.url, 'https://x');
  const answer = (code, v) => {
    res.writeHead(code, { 'Content-Type': 'application/json; charset=utf-8' });
    res.end(JSON.stringify(v));
  };
  if (req.method !== 'GET') return answer(405, { error: 'Method not allowed' });
  if (!url.pathname.endsWith('.json')) return answer(404, { error: 'Not found: use /<path>.json' });
  answer(200, get(parts(decodeURIComponent(url.pathname.slice(0, -5))).join('/')));
}

// ---- servers ----
const server = https.createServer({ cert: fs.readFileSync(FIREBASE_CERT), key: fs.readFileSync(FIREBASE_KEY) }, rest);
const wss = new WebSocketServer({ server, path: '/.ws' });

wss.on('connection', (ws, req) => {
  const c = { ws, listens: new Map() };
  clients.add(c);
  const session = crypto.randomBytes(16).toString('hex');
  send(c, { t: 'c', d: { t: 'h', d: { ts: Date.now(), v: '5', h: req.headers.host || 'localhost', s: session } } });
  let frames = 0, buf = ''; // a big message comes as a frame holding the frame count, then that many pieces
  ws.on('message', (data) => {
    const s = data.toString();
    if (frames > 0) {
      buf += s;
      if (--frames > 0) return;
    } else if (/^\d{1,6}$/.test(s)) { // "0" is a keepalive; n > 0 announces n frames
      frames = Number(s); buf = '';
      return;
    } else buf = s;
    const text = buf; buf = '';
    let msg;
    try { msg = JSON.parse(text); } catch { return console.error('firebase stub: bad frame', text.slice(0, 200)); }
    handle(c, msg);
  });
  ws.on('close', () => clients.delete(c));
  ws.on('error', () => clients.delete(c));
});

server.listen(PORT, HOST, () => console.log(`firebase stub: https://${HOST}:${PORT} (websocket /.ws)`));
