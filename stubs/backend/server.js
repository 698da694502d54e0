// Stand-in for the app's backend API, for local runs and tests; state in memory, seeded from seed.json.
// Plain Node.js, built-in modules only. Routes by the last two path segments (controller/action),
// whatever the host name and path prefix. HTTP on HOST:PORT (127.0.0.2:80: the Firebase stand-in holds
// 127.0.0.1:443), and HTTPS on HOST:TLS_PORT (443) given TLS_CERT and TLS_KEY (PEM paths).
'use strict';
const http = require('http');
const https = require('https');
const fs = require('fs');
const path = require('path');
const querystring = require('querystring');

const S = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8'));
for (const k of ['members', 'epins', 'announcements', 'blogs', 'posts', 'friends', 'friend_requests', 'subscriptions']) S[k] = S[k] || [];
S.epins = S.epins.map(p => (typeof p === 'string' ? { pin: p, used_by: '' } : p));
for (const p of S.posts) p.likers = p.likers || []; // the seed gives counts, not who liked
const uploads = new Map(); // "uploads/<postid>_<n>.<ext>" -> { type, data }

// ---------- helpers ----------
const now = () => new Date().toISOString().replace('T', ' ').slice(0, 19);
const seq = {}; // ids are never reused, even after a record is removed
const nextId = (kind, list) => String(seq[kind] = Math.max(seq[kind] || 0, ...list.map(x => Number(x.id) || 0)) + 1);
const member = id => S.members.find(m => m.member_id === id);
const money = n => Math.round(n * 100) / 100;
const ok = message => ({ success: true, message });
const fail = message => ({ success: false, message });
const PUBLIC = ['member_id', 'username', 'first_name', 'last_name', 'email', 'phone', 'password', 'dob', 'gender',
  'profile_image', 'cover_image', 'zipcod', 'address', 'city', 'state', 'country', 'about_us', 'token_number',
  'created', 'modified', 'online_user'];
const who = id => { const m = member(id) || {}; return { member_id: id, first_name: m.first_name || '', last_name: m.last_name || '', profile_image: m.profile_image || '' }; };
const commentJson = c => { const w = who(c.member_id); return { comments: c.comments, first_name: w.first_name, last_name: w.last_name, profile_image: w.profile_image, member_id: c.member_id }; };
const postJson = p => ({
  id: p.id, ...who(p.member_id), comment: p.comment, image: p.images[0] || '', post_type: p.post_type,
  post_like_count: String(p.likes), post_share_count: String(p.shares), post_comments: p.comments.map(commentJson),
});
const newestFirst = (a, b) => Number(b.id) - Number(a.id);
const postList = filter => ({ list: S.posts.filter(filter).sort(newestFirst).map(postJson) });
const areFriends = (a, b) => S.friends.some(f => (f.a === a && f.b === b) || (f.a === b && f.b === a));
const referralOk = r => !!member(r);

// Java's String.valueOf(ArrayList<String>) of Base64.DEFAULT strings: "[b64a\n, b64b\n]"
function decodePictures(image) {
  const inner = (image || '').trim().replace(/^\[/, '').replace(/\]$/, '');
  return inner.split(',')
    .map(s => s.trim().replace(/ /g, '+').replace(/\s+/g, '')) // a raw '+' may arrive as a space
    .filter(Boolean).map(s => Buffer.from(s, 'base64')).filter(b => b.length);
}
function sniff(buf) {
  if (buf[0] === 0x89 && buf[1] === 0x50) return ['png', 'image/png'];
  return ['jpg', 'image/jpeg'];
}
function addPost(memberId, comment, pictures) {
  const id = nextId('posts', S.posts);
  const images = pictures.map((data, i) => {
    const [ext, type] = sniff(data);
    const p = `uploads/${id}_${i}.${ext}`;
    uploads.set(p, { type, data });
    return p;
  });
  S.posts.push({ id, member_id: memberId, comment, post_type: images.length ? 'image' : 'text', images, likes: 0, likers: [], shares: 0, created: now(), comments: [] });
  return { id, images };
}

// ---------- handlers: one per call; p = parsed form fields; return a string (text/plain) or an object (JSON) ----------
const H = {
  'site/login'(p) {
    const m = S.members.find(x => x.username === p.username);
    if (!m || m.password !== p.password) return 'false';
    m.online_user = '1';
    return Object.fromEntries(PUBLIC.map(k => [k, m[k] == null ? '' : String(m[k])]));
  },
  'site/signup'(p) {
    const f = ['first_name', 'last_name', 'username', 'email', 'password', 'tr_password'];
    if (f.some(k => !(p[k] || '').trim())) return 'false';
    if (S.members.some(m => m.username.toLowerCase() === p.username.trim().toLowerCase())) return 'false';
    const n = S.members.reduce((mx, m) => Math.max(mx, Number(m.member_id.replace(/\D/g, '')) || 0), 1000) + 1;
    const m = Object.fromEntries(PUBLIC.map(k => [k, '']));
    Object.assign(m, { member_id: 'MS' + n, created: now(), modified: now(), online_user: '0', balance: 0 });
    for (const k of f) m[k] = p[k].trim();
    S.members.push(m);
    return { member_id: m.member_id };
  },
  'home/index': () => postList(() => true),
  'home/profile': p => postList(x => x.member_id === p.member_id),
  'home/postcomment'(p) {
    if (!member(p.member_id)) return fail('Unknown member');
    if (!(p.comment || '').trim()) return fail('Empty post');
    return { ...ok('Post added'), id: addPost(p.member_id, p.comment, []).id };
  },
  'home/image_post'(p) {
    if (!member(p.member_id)) return fail('Unknown member');
    const pics = decodePictures(p.image);
    if (!pics.length && !(p.comment || '').trim()) return fail('Nothing to post');
    const { id, images } = addPost(p.member_id, p.comment || '', pics);
    return { ...ok(`Post added with ${images.length} picture(s)`), id, images };
  },
  'home/post_like'(p) {
    const post = S.posts.find(x => x.id === p.post_id);
    if (!post) return fail('Unknown post');
    if (!member(p.member_id)) return fail('Unknown member');
    if (post.likers.includes(p.member_id)) return fail('Already liked');
    post.likers.push(p.member_id);
    post.likes++;
    return { ...ok('Liked'), post_like_count: String(post.likes) };
  },
  'home/post_share'(p) {
    const post = S.posts.find(x => x.id === p.id);
    if (!post) return fail('Unknown post');
    post.shares++;
    return { ...ok('Shared'), post_share_count: String(post.shares) };
  },
  'home/comments_on_post'(p) {
    const post = S.posts.find(x => x.id === p.post_id);
    if (!post) return fail('Unknown post');
    if (!member(p.member_id)) return fail('Unknown member');
    if (!(p.comment || '').trim()) return fail('Empty comment');
    post.comments.push({ member_id: p.member_id, comments: p.comment, created: now() });
    return ok(`Comment added (${post.comments.length} on this post)`);
  },
  'home/post_comments_type'(p) {
    const post = S.posts.find(x => x.id === p.post_id);
    return post ? post.comments.map(commentJson) : [];
  },
  'friends/add_friend'(p) {
    const a = p.member_id, b = p.friend_id;
    if (!member(a) || !member(b)) return fail('Unknown member');
    if (a === b) return fail('Cannot add yourself');
    if (areFriends(a, b)) return fail('Already friends');
    if (S.friend_requests.some(r => (r.from === a && r.to === b) || (r.from === b && r.to === a))) return fail('Request already pending');
    const id = nextId('friend_requests', S.friend_requests);
    S.friend_requests.push({ id, from: a, to: b, created: now() });
    return { ...ok('Friend request sent'), id };
  },
  'friends/accept_friend_request'(p) {
    const r = S.friend_requests.find(x => x.id === p.id);
    if (!r) return fail('Unknown friend request');
    if (!areFriends(r.from, r.to)) S.friends.push({ id: nextId('friends', S.friends), a: r.from, b: r.to, created: now() });
    S.friend_requests = S.friend_requests.filter(x => !((x.from === r.from && x.to === r.to) || (x.from === r.to && x.to === r.from)));
    return ok('Friend request accepted');
  },
  'friends/detete_friend_request'(p) {
    const before = S.friend_requests.length;
    S.friend_requests = S.friend_requests.filter(x => x.from !== p.member_id);
    return ok(`${before - S.friend_requests.length} request(s) deleted`);
  },
  'friends/search'(p) {
    const q = (p.name || '').trim().toLowerCase();
    const hit = m => [m.first_name, m.last_name, `${m.first_name} ${m.last_name}`].some(s => s.toLowerCase().includes(q));
    return { search: S.members.filter(m => m.member_id !== p.member_id && hit(m)).map(m => who(m.member_id)) };
  },
  'friends/friend_request_list': p => ({
    friend_request: S.friend_requests.filter(r => r.to === p.member_id).map(r => ({ id: r.id, ...who(r.from) })),
  }),
  'friends/friend_list': p => ({
    friends: S.friends.filter(f => f.a === p.member_id || f.b === p.member_id).map(f => {
      const other = f.a === p.member_id ? f.b : f.a;
      return { id: f.id, ...who(other), online_user: (member(other) || {}).online_user || '0' };
    }),
  }),
  'blog/index'(p) {
    if (p.title === undefined) {
      return { blogss: [...S.blogs].sort(newestFirst).map(b => ({ id: b.id, ...who(b.member_id), title: b.title, description: b.description, date_time: b.date_time })) };
    }
    if (!member(p.member_id)) return 'Unknown member';
    if (!p.title.trim()) return 'Question not posted: title is required';
    S.blogs.push({ id: nextId('blogs', S.blogs), member_id: p.member_id, title: p.title.trim(), description: p.description || '', date_time: now(), answers: [] });
    return 'Question posted';
  },
  'blog/answer'(p) {
    const title = (p.tittle || '').trim();
    const b = [...S.blogs].sort(newestFirst).find(x => x.title === title);
    if (!b) return 'Answer not posted: no question with that title';
    if (!member(p.member_id)) return 'Answer not posted: unknown member';
    if (!(p.answer || '').trim()) return 'Answer not posted: the answer is empty';
    b.answers.push({ member_id: p.member_id, answer: p.answer.trim(), date_time: now() });
    return `Answer posted: this question now has ${b.answers.length} answer${b.answers.length === 1 ? '' : 's'}`;
  },
  'memberannouncement/announcement': () => ({ announcement: S.announcements.map(a => ({ id: a.id, title: a.title, c_date: a.c_date, message: a.message })) }),
  'memberfinance/account_info'(p) {
    const m = member(p.member_id);
    return m ? { get_account_info: { final_bal: String(m.balance) } } : { error_message: 'Unknown member' };
  },
  'memberfinance/withdraw_request'(p) {
    const m = member(p.member_id);
    return m && p.tr_pass === m.tr_password ? 'true' : 'false';
  },
  'memberfinance/withdraw_amt'(p) {
    const m = member(p.member_id);
    if (!m) return 'Unknown member';
    const missing = ['first_name', 'last_name', 'account_name', 'account_number', 'bank_name', 'branch_name', 'swift_code'].filter(k => !(p[k] || '').trim());
    if (missing.length) return 'Missing bank details: ' + missing.join(', ');
    const raw = (p.amount || '').trim(), amt = Number(raw);
    if (!raw || !Number.isFinite(amt) || amt <= 0) return 'Invalid amount: enter a positive number';
    if (amt > m.balance) return `Insufficient balance: available ${m.balance}`;
    m.balance = money(m.balance - amt);
    return `Withdraw request of ${money(amt)} accepted. Balance ${m.balance}`;
  },
  'member/subscribe'(p) {
    if (!referralOk(p.reff_id)) return { error_message: 'Reff Id Not Valid.' };
    return { member_id: member(p.member_id) ? p.member_id : '' };
  },
  'member/paymenttype'(p) {
    const m = member(p.member_id);
    if (p.pin_no !== undefined) { // (a) pay with an E-pin
      if (!m) return { error_message: 'Unknown member' };
      if (!referralOk(p.reff_id)) return { error_message: 'Reff Id Not Valid.' };
      const pin = S.epins.find(e => e.pin === (p.pin_no || '').trim() && !e.used_by);
      if (!pin) return { error_message: 'Invalid or used E-pin' };
      Object.assign(pin, { used_by: m.member_id, used_at: now() });
      S.subscriptions.push({ user_id: m.member_id, reff_id: p.reff_id, created: now(), method: 'epin', pin_no: pin.pin });
      return { error_message: '' };
    }
    // (b) pay from the wallet balance
    if (!m || m.password !== p.password || m.tr_password !== p.tr_password || !referralOk(p.reff_id) || m.balance < S.subscription_fee) return { member_id: '' };
    m.balance = money(m.balance - S.subscription_fee);
    S.subscriptions.push({ user_id: m.member_id, reff_id: p.reff_id, created: now(), method: 'wallet' });
    return { member_id: m.member_id };
  },
  'member/subscribe_list': p => ({
    member: S.subscriptions.filter(s => s.reff_id === p.member_id).map(s => ({ user_id: s.user_id, created: s.created, reff_id: s.reff_id })),
  }),
};
H['memberfinance/show_account_info'] = H['memberfinance/account_info'];

// ---------- server ----------
// Calls that carry passwords, e-pins or bank details are taken over TLS only: over plain HTTP they get a
// redirect to HTTPS, which the app's HttpURLConnection does not follow from one protocol to the other.
const TLS_ONLY = new Set(['site/login', 'site/signup', 'memberfinance/withdraw_request', 'memberfinance/withdraw_amt',
  'memberfinance/show_account_info', 'member/paymenttype']);

function send(res, status, body, type) {
  const data = Buffer.isBuffer(body) ? body : Buffer.from(String(body), 'utf8');
  res.writeHead(status, { 'Content-Type': type, 'Content-Length': data.length });
  res.end(data);
}

function serve(req, res) {
  const dec = s => { try { return decodeURIComponent(s); } catch { return s; } };
  const segs = new URL(req.url, 'http://localhost').pathname.split('/').filter(Boolean).map(dec);
  const route = segs.slice(-2).join('/').toLowerCase();
  console.log(`${new Date().toISOString()} ${req.method} ${req.url} -> ${route}`);
  if (!req.socket.encrypted && TLS_ONLY.has(route)) {
    res.writeHead(301, { Location: `https://${req.headers.host}${req.url}` });
    return res.end();
  }
  if (req.method === 'GET' || req.method === 'HEAD') {
    const img = uploads.get(route);
    return img ? send(res, 200, img.data, img.type) : send(res, 404, 'Not found', 'text/plain; charset=utf-8');
  }
  const handler = req.method === 'POST' && Object.prototype.hasOwnProperty.call(H, route) && H[route];
  if (!handler) return send(res, 404, 'Not found', 'text/plain; charset=utf-8');
  const chunks = [];
  let size = 0;
  req.on('data', c => { size += c.length; if (size <= 50e6) chunks.push(c); });
  req.on('end', () => {
    if (size > 50e6) return send(res, 413, 'Request too large', 'text/plain; charset=utf-8');
    const p = {};
    for (const [k, v] of Object.entries(querystring.parse(Buffer.concat(chunks).toString('utf8')))) p[k] = Array.isArray(v) ? v[v.length - 1] : v;
    try {
      const out = handler(p);
      if (typeof out === 'string') send(res, 200, out, 'text/plain; charset=utf-8');
      else send(res, 200, JSON.stringify(out), 'application/json; charset=utf-8');
    } catch (e) {
      console.error(e);
      send(res, 500, 'Server error', 'text/plain; charset=utf-8');
    }
  });
}

const HOST = process.env.HOST || '127.0.0.2';
const PORT = Number(process.env.PORT) || 80;
const TLS_PORT = Number(process.env.TLS_PORT) || 443;
http.createServer(serve).listen(PORT, HOST, () => console.log(`Stand-in backend listening on http://${HOST}:${PORT}`));
if (process.env.TLS_CERT && process.env.TLS_KEY) {
  https.createServer({ cert: fs.readFileSync(process.env.TLS_CERT), key: fs.readFileSync(process.env.TLS_KEY) }, serve)
    .listen(TLS_PORT, HOST, () => console.log(`Stand-in backend listening on https://${HOST}:${TLS_PORT}`));
}
