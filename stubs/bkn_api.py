#!/usr/bin/env python3
"""Stand-in for the BKN personnel-data API (not the real server): answers
GET /bkn/datapegawai/asnpns/{nip} with {"data": {...}}, the record for that NIP in
bkn_pegawai.json beside this file, or {"data": "..."} when it holds none.
Usage: python3 stubs/bkn_api.py [port]   (default 8090)"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

PREFIX = "/bkn/datapegawai/asnpns/"
with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "bkn_pegawai.json")) as f:
    PEGAWAI = {p["nipBaru"]: p for p in json.load(f)}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        nip = self.path[len(PREFIX):] if self.path.startswith(PREFIX) else None
        record = PEGAWAI.get(nip)
        body = json.dumps({"data": record if record else "Data tidak ditemukan"}).encode()
        self.send_response(200 if record else 404)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
