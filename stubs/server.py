"""Stand-in for the app's server: HTTP on 127.0.0.1:8765, a POST per method
with the JSON parameters as body, answered from data.json."""
import json
import os
from http import HTTPStatus
from http.server import BaseHTTPRequestHandler, HTTPServer

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))


def gqlist(p):
    # type and stype 0 match any
    rows = [r for r in DATA["products"] if p.get("type", 0) in (0, r["type"])
            and p.get("stype", 0) in (0, r["stype"]) and (p.get("ifcommend") != 1 or r["commend"])]
    return rows[:p.get("size")]


def flowcount(p):
    print("flowcount " + json.dumps(p, ensure_ascii=False), flush=True)
    return {"flag": 1}


METHODS = {
    "gethome": lambda p: DATA["home"],
    "gqlist": gqlist,
    "getBanner": lambda p: DATA["banner"],
    "getAdInfo": lambda p: DATA["adInfo"],
    "flowcount": flowcount,
    "login": lambda p: {"flag": int({"username": p.get("username"), "password": p.get("password")} in DATA["users"])},
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        params = json.loads(self.rfile.read(int(self.headers["Content-Length"])) or "{}")
        method = METHODS.get(self.path.strip("/"))
        if not method:
            return self.send_error(HTTPStatus.NOT_FOUND)
        answer = json.dumps(method(params), ensure_ascii=False).encode()
        self.send_response(HTTPStatus.OK)
        self.end_headers()
        self.wfile.write(answer)


server = HTTPServer(("127.0.0.1", 8765), Handler)
print("listening", flush=True)
server.serve_forever()
