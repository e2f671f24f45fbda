#!/usr/bin/env python3
"""Stand-in for the services the app talks to, which cannot be had here: the recharge backend
(AndroidApi.asmx, APIs.aspx, moneyTransfer.asmx on the portal hosts), the operator/plan lookup
service (www.freecharge.in, HTTPS) and the store page (play.google.com, HTTPS).

Python 3 standard library only. Seed data: stubs/data.json. State (balances, PINs, transactions,
beneficiaries, split transfers, OTPs) lives in memory; every answer is computed from the request
and that state. Routing is by endpoint name, whatever the host or folder. SMS (a new PIN, a refund
OTP) goes to SMS_LOG instead of a phone.

Settings: STUB_ADDR (listen address, default 127.0.0.1), STUB_STORE_VERSION (the store's listed
version, default the seed's). Listens on port 80 (HTTP) and 443 (HTTPS, certificate made with
keytool into target/stubs/ on first start, with target/stubs/truststore.jks, password changeit).
"""
import json, os, random, re, ssl, subprocess, threading, time
from decimal import Decimal, InvalidOperation
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

STUBS = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(os.path.dirname(STUBS), "target", "stubs")
SMS_LOG = os.path.join(OUT, "sms.log")
ADDR = os.environ.get("STUB_ADDR", "127.0.0.1")

SEED = json.load(open(os.path.join(STUBS, "data.json")))
STORE_VERSION = os.environ.get("STUB_STORE_VERSION") or SEED["app"]["store_version"]
USERS = {u["MobileNo"]: dict(u, Balance=Decimal(u["Balance"])) for u in SEED["users"]}
OPERATORS = {o["Name"].lower(): o for o in SEED["operators"]}
BANKS = {b["ShortCode"]: b for b in SEED["banks"]}
ACCOUNTS = {(a["BankCode"], a["AccountNo"]): a for a in SEED["accounts"]}
BENEFICIARIES = {}   # recipient id -> beneficiary
RECHARGES = []       # APIs.aspx transactions, oldest first
TRANSFERS = []       # DMT transactions, oldest first
SPLITS = {}          # split id -> split transfer waiting for SplitTransferMoney
VERIFIED = set()     # (bank code, account no) verified through VerifyAccount
COUNT = {"recharge": 1000000, "recipient": 100000, "dmt": 0, "split": 0}
LOCK = threading.Lock()
STATUS_WORDS = {0: "Success", 1: "Fail", 2: "Response Awaited/Initiated", 3: "Refund Pending",
                4: "Refunded", 7: "Request Rejected"}


def next_id(kind):
    COUNT[kind] += 1
    return COUNT[kind]


def add_beneficiary(customer, bank, account, name, ifsc, verified):
    rid = str(next_id("recipient"))
    BENEFICIARIES[rid] = {"Id": rid, "Customer": customer, "BankCode": bank, "AccountNo": account,
                          "Name": name, "Ifsc": ifsc, "Verified": verified}
    return rid


for b in SEED["beneficiaries"]:
    add_beneficiary(b["Customer"], b["BankCode"], b["AccountNo"], b["Name"], b["Ifsc"], b["Verified"])


def money(d):
    return "%.2f" % d


def amount_of(text):
    try:
        d = Decimal(text)
        return d if d.is_finite() and d > 0 and d == d.quantize(Decimal("0.01")) else None
    except (InvalidOperation, TypeError):
        return None


def now_date():
    return "/Date(%d)/" % int(time.time() * 1000)


def sms(to, text):
    with open(SMS_LOG, "a") as f:
        f.write("%s\t%s\t%s\n" % (time.strftime("%Y-%m-%d %H:%M:%S"), to, text))


def auth(q):
    u = USERS.get(q.get("MobileNo", ""))
    return u if u and q.get("PinNo") == u["Pin"] else None


def chain(mob):
    """The user and the users above: names by role (Dealer stands for every retailer type)."""
    names = {"MDS": "NA", "Dist": "NA", "Dealer": "NA"}
    while mob in USERS:
        u = USERS[mob]
        role = {"mds": "MDS", "distributor": "Dist"}.get(u["Type"].lower(), "Dealer")
        if names[role] == "NA":
            names[role] = u["UserName"]
        mob = u["Parent"]
    return names


def downline(mob):
    """The user and everyone below."""
    found, todo = {mob}, [mob]
    while todo:
        parent = todo.pop()
        for u in USERS.values():
            if u["Parent"] == parent and u["MobileNo"] not in found:
                found.add(u["MobileNo"])
                todo.append(u["MobileNo"])
    return found


# ---- AndroidApi.asmx and APIs.aspx ------------------------------------------------------------

def authentication(q):
    u = auth(q)
    if not u:
        return {"Status": "False", "Message": "Invalid Mobile No or PIN.", "Data": []}
    return {"Status": "True", "Message": "Login successful.",
            "Data": [{"Type": u["Type"], "UserName": u["UserName"]}]}


def balance(q):
    u = auth(q)
    if not u:
        return {"Status": "False", "Message": "Invalid Mobile No or PIN.", "Data": {}}
    return {"Status": "True", "Message": "Success", "Data": {"Balance": money(u["Balance"])}}


def last_transaction(q):
    u = auth(q)
    if not u:
        return {"Status": "False", "Message": "Invalid Mobile No or PIN.", "Data": []}
    size = int(q.get("PageSize")) if q.get("PageSize", "").isdigit() else 10
    mine = downline(u["MobileNo"])
    rows = [dict((k, v) for k, v in t.items() if k != "Maker")
            for t in reversed(RECHARGES) if t["Maker"] in mine][:size]
    return {"Status": "True", "Message": "%d transaction(s)." % len(rows), "Data": rows}


def apis(q):
    """SMS-style commands: Rr/Stv OP NUMBER AMOUNT PIN, BP OP ACCOUNT-NA-NA-NAME-MOBILE AMOUNT PIN, Rstpin."""
    mob, words = q.get("Mob", ""), q.get("message", "").split()
    u = USERS.get(mob)
    if not u:
        return "Mobile No %s is not registered." % mob
    cmd = words[0].lower() if words else ""
    if cmd == "rstpin":
        old = u["Pin"]
        while u["Pin"] == old:
            u["Pin"] = "%04d" % random.randrange(10000)
        sms(mob, "Dear %s, your new PIN is %s. Do not share it with anyone." % (u["UserName"], u["Pin"]))
        return "PIN reset successful.</br>Your new PIN has been sent by SMS to %s." % mob
    if cmd not in ("rr", "stv", "bp") or len(words) != 5:
        return "Invalid command.</br>Use: Rr OPERATOR NUMBER AMOUNT PIN"
    opname, target, amount, pin = words[1:]
    if pin != u["Pin"]:
        return "Invalid PIN."
    op = OPERATORS.get(opname.lower())
    if not op or cmd not in [c.lower() for c in op["Commands"]]:
        return "Invalid operator %s." % opname
    if cmd == "bp":
        parts = target.split("-")
        if len(parts) < 5 or not parts[0] or not re.fullmatch(r"\d{10}", parts[-1]):
            return "Invalid bill details.</br>Use: BP OPERATOR ACCOUNT-NA-NA-NAME-MOBILE AMOUNT PIN"
        number, consumer = parts[0], "-".join(parts[3:-1]).replace("_", " ") + " (" + parts[-1] + ")"
    elif not re.fullmatch(r"\d{10}", target):
        return "Invalid mobile number %s." % target
    else:
        number = target
    amt = amount_of(amount)
    if amt is None:
        return "Invalid amount %s." % amount
    if amt > u["Balance"]:
        return "Insufficient balance.</br>Balance: Rs.%s" % money(u["Balance"])
    opening, rid = u["Balance"], next_id("recharge")
    if op["Active"]:
        u["Balance"] -= amt
    kind = {"rr": "Recharge", "stv": "Special Recharge", "bp": "Bill Payment"}[cmd]
    RECHARGES.append({
        "RechargeId": str(rid), "ServiceName": op["Name"] + (" Special" if cmd == "stv" else ""),
        "MobileNo": number, "Amount": money(amt), "Status": "Success" if op["Active"] else "Failure",
        "OperatorId": op["Code"] + str(rid) if op["Active"] else "", "CreatedDate": now_date(),
        "PersonalSurcharge": "0.00", "Incentive": "0.00",
        "RechargeType": {"rr": "Prepaid", "stv": "Special", "bp": "Bill"}[cmd],
        "OpeningBal": money(opening), "ClosingBal": money(u["Balance"]), "Commission": "0.00",
        "Maker": mob, **chain(mob)})
    lines = [kind + (" Successful" if op["Active"] else " Failed")]
    if not op["Active"]:
        lines.append("Operator %s is not available now; amount not debited." % op["Name"])
    lines += ["Operator: " + op["Name"], ("Account No: " if cmd == "bp" else "Mobile No: ") + number]
    if cmd == "bp":
        lines.append("Consumer: " + consumer)
    lines += ["Amount: Rs." + money(amt), "Recharge Id: %d" % rid]
    if op["Active"]:
        lines.append("Operator Id: %s%d" % (op["Code"], rid))
    lines.append("Balance: Rs." + money(u["Balance"]))
    return "</br>".join(lines)


# ---- lookup service and store -----------------------------------------------------------------

def operator_mapping(number):
    hits = [p for p in SEED["prefixes"] if number.startswith(p["Prefix"])]
    if not re.fullmatch(r"\d{10}", number) or not hits:
        return 404, {"errorCode": "E404", "errorMessage": "No operator found for %s" % number}
    p = max(hits, key=lambda p: len(p["Prefix"]))
    return 200, {"prepaid": {"operatorId": p["operatorId"], "circleId": p["circleId"]}}


def plans(op, circle, number):
    found = [p for p in SEED["plans"] if p["operatorId"] == op and p["circleId"] == circle]
    if not found:
        return 404, {"errorCode": "E404", "errorMessage": "No plans for operator %s circle %s" % (op, circle)}
    categories = {}
    for p in found:
        categories.setdefault(p["category"], []).append(p["id"])
    return 200, {"rechargePlans": [{"category": c, "planIds": ids} for c, ids in categories.items()],
                 "plansDetails": {str(p["id"]): {k: p[k] for k in ("description", "amount", "talktime", "validity")}
                                  for p in found}}


def store_page(q):
    if q.get("id") != SEED["app"]["id"]:
        return 404, "<html><body>We're sorry, the requested URL was not found on this server.</body></html>"
    return 200, ("<html><head><title>TopUp Hub - Apps on Google Play</title></head><body>"
                 "<div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div><div><span class=\"htlgb\">"
                 + STORE_VERSION + "</span></div>" + " " * 80 + "</div></body></html>\n")


# ---- moneyTransfer.asmx -----------------------------------------------------------------------

DENIED = {"Status": "False", "Message": "Invalid Mobile No or PIN."}


def bank_list(q):
    if not auth(q):
        return dict(DENIED, Data=[])
    return {"Status": "True", "Message": "Success",
            "Data": [{"BankName": b["BankName"], "ShortCode": b["ShortCode"]} for b in BANKS.values()]}


def bank_detail(q):
    b = BANKS.get(q.get("BankCode", ""))
    if not auth(q):
        return dict(DENIED, Data1={}, Data2={})
    if not b:
        return {"Status": "False", "Message": "Invalid bank code.", "Data1": {}, "Data2": {}}
    return {"Status": "True", "Message": "Success", "Data1": {"IsVarify": b["IsVarify"]}, "Data2": {"Ifsc": b["Ifsc"]}}


def customer_check(q, empty):
    """Common checks of the calls that carry the customer's mobile (MobileNumber): an error answer or None."""
    if not auth(q):
        return dict(DENIED, Data=empty)
    if not re.fullmatch(r"\d{10}", q.get("MobileNumber", "")):
        return {"Status": "False", "Message": "Invalid customer mobile number.", "Data": empty}
    return None


def inner(status, message, **more):
    return {"Status": "True", "Message": "Success", "Data": dict({"Status": status, "Message": message}, **more)}


def verify_account(q):
    err = customer_check(q, {})
    if err:
        return err
    bank, acc = q.get("BankCode", ""), q.get("AccountNo", "")
    a = ACCOUNTS.get((bank, acc))
    if bank not in BANKS:
        return inner("False", "Invalid bank code.")
    if not a:
        return inner("False", "Invalid account number %s." % acc)
    ifsc = q.get("IfscCode", "").strip()
    if BANKS[bank]["Ifsc"] == "True" and ifsc and ifsc.upper() != a["Ifsc"]:
        return inner("False", "Invalid IFSC code %s for this account." % ifsc)
    VERIFIED.add((bank, acc))
    return inner("True", "Account verified.", RecipientName=a["Name"], IFSC=a["Ifsc"])


def add_beneficiary_call(q):
    err = customer_check(q, {})
    if err:
        return err
    bank, acc, name = q.get("BankCode", ""), q.get("AccountNo", "").strip(), q.get("Name", "").strip()
    ifsc, customer = q.get("IfscCode", "").strip().upper(), q["MobileNumber"]
    if bank not in BANKS:
        return inner("False", "Invalid bank code.")
    if len(acc) <= 5 or len(name) <= 1:
        return inner("False", "Invalid account number or name.")
    if BANKS[bank]["Ifsc"] == "True" and len(ifsc) <= 4:
        return inner("False", "IFSC code is required for %s." % BANKS[bank]["BankName"])
    if any(b["Customer"] == customer and b["BankCode"] == bank and b["AccountNo"] == acc for b in BENEFICIARIES.values()):
        return inner("False", "Beneficiary already added.")
    if not ifsc and (bank, acc) in ACCOUNTS:
        ifsc = ACCOUNTS[(bank, acc)]["Ifsc"]
    rid = add_beneficiary(customer, bank, acc, name, ifsc, (bank, acc) in VERIFIED)
    return inner("True", "Beneficiary %s added (Recipient Id %s)." % (name, rid))


def ben_row(b):
    bank, ch = BANKS[b["BankCode"]], BANKS[b["BankCode"]]["Channel"]
    return {"is_verified": "1" if b["Verified"] else "0", "is_otp_required": "0", "recipient_id": b["Id"],
            "recipient_mobile": b["Customer"], "recipient_name": b["Name"],
            "recipient_id_type": "acc_ifsc" if b["Ifsc"] else "acc_bankcode", "is_self_account": "0",
            "allowed_channel": ch, "is_rblbc_recipient": "0", "account": b["AccountNo"],
            "ifsc_status": "1" if b["Ifsc"] else ("2" if bank["Ifsc"] == "True" else "3"),
            "bank": bank["BankName"], "channel": ch, "available_channel": ch, "ifsc": b["Ifsc"],
            "account_type": ACCOUNTS.get((b["BankCode"], b["AccountNo"]), {}).get("Type", "")}


def all_beneficiary(q):
    err = customer_check(q, {})
    if err:
        return err
    rows = [ben_row(b) for b in BENEFICIARIES.values() if b["Customer"] == q["MobileNumber"]]
    if not rows:
        return inner("False", "No beneficiary added for %s." % q["MobileNumber"], Data=[])
    return inner("True", "%d beneficiary(ies)." % len(rows), Data=rows)


def delete_beneficiary(q):
    err = customer_check(q, {})
    if err:
        return err
    b = BENEFICIARIES.get(q.get("recipientid", ""))
    if not b or b["Customer"] != q["MobileNumber"] or ben_row(b)["recipient_id_type"] != q.get("recipientidtype"):
        return {"Status": "False", "Message": "Beneficiary not found."}
    del BENEFICIARIES[b["Id"]]
    return {"Status": "True", "Message": "Beneficiary %s deleted." % b["Name"]}


def transfer(u, b, amt, channel, ifsc):
    """One transfer: debit, then the bank's outcome from the account seed (unknown account: fails, money back)."""
    a = ACCOUNTS.get((b["BankCode"], b["AccountNo"]))
    status, opening, n = a["TransferStatus"] if a else 1, u["Balance"], next_id("dmt")
    u["Balance"] -= amt
    if status == 1:
        u["Balance"] += amt
    names = chain(u["MobileNo"])
    t = {"Id": str(n), "MobileNo": b["Customer"], "RecipientId": b["Id"], "recipient_mobile": b["Customer"],
         "recipient_name": b["Name"], "accountno": b["AccountNo"], "bankName": BANKS[b["BankCode"]]["BankName"],
         "ifsc": ifsc, "Amount": money(amt), "ServiceName": "NEFT" if channel == "1" else "IMPS",
         "MDSName": names["MDS"], "DistName": names["Dist"], "CreateByUserName": u["UserName"],
         "CreatedDate": now_date(), "RechargeId": str(5000000 + n), "TransactionId": str(2100000000 + n),
         "BankRefrenceNo": str(310000000000 + n) if status == 0 else "", "TransactionStatus": status,
         "Maker": u["MobileNo"], "OpeningBal": money(opening), "ClosingBal": money(u["Balance"]), "OTP": ""}
    TRANSFERS.append(t)
    return t


def transfer_text(t):
    head = {0: "Transfer successful", 1: "Transfer failed: the bank has no such account; amount not debited",
            3: "Transfer not completed by the bank; refund pending"}[t["TransactionStatus"]]
    return "%s. Rs.%s to %s (A/c %s) by %s. Transaction Id: %s%s. Balance: Rs.%s" % (
        head, t["Amount"], t["recipient_name"], t["accountno"], t["ServiceName"], t["TransactionId"],
        ", Bank Ref: " + t["BankRefrenceNo"] if t["BankRefrenceNo"] else "", money(USERS[t["Maker"]]["Balance"]))


def transfer_checks(q):
    """Checks shared by TransferMoney and SplitTransferMoney: (error message, user, beneficiary, amount, ifsc)."""
    u, b = auth(q), BENEFICIARIES.get(q.get("recipientid", ""))
    if not u:
        return DENIED["Message"], None, None, None, None
    if not b or q.get("recipient_accountno", b["AccountNo"]) != b["AccountNo"]:
        return "Invalid recipient.", u, b, None, None
    channel, ifsc = q.get("Channel", ""), b["Ifsc"] or q.get("IfscCode", "").strip().upper()
    if channel not in ("1", "2") or BANKS[b["BankCode"]]["Channel"] not in ("0", channel):
        return "Transfer type not available for %s." % BANKS[b["BankCode"]]["BankName"], u, b, None, None
    if channel == "1" and not ifsc:
        return "IFSC code is required for NEFT.", u, b, None, None
    amt = q.get("Amount", "")
    if not amt.isdigit() or int(amt) <= 0:
        return "Invalid amount.", u, b, None, None
    if int(amt) > u["Balance"]:
        return "Insufficient balance. Balance: Rs.%s" % money(u["Balance"]), u, b, None, None
    return None, u, b, int(amt), ifsc


def transfer_money(q):
    err, u, b, amt, ifsc = transfer_checks(q)
    if err:
        return dict(DENIED, Data={}) if not u else inner("False", err)
    if amt <= 5000:
        t = transfer(u, b, Decimal(amt), q["Channel"], ifsc)
        return inner("False" if t["TransactionStatus"] == 1 else "True", transfer_text(t))
    parts = [5000] * (amt // 5000) + ([amt % 5000] if amt % 5000 else [])
    sid = "SPL%d" % next_id("split")
    SPLITS[sid] = {"Maker": u["MobileNo"], "recipientid": b["Id"], "Amount": amt, "Parts": parts}
    return inner("True", json.dumps({"SplitId": sid, "Amount": amt, "Splits": parts}))


def split_transfer_money(q):
    err, u, b, amt, ifsc = transfer_checks(q)
    if err:
        return {"Status": "False", "Message": err}
    try:
        sid = json.loads(q.get("Result", ""))["SplitId"]
    except (ValueError, TypeError, KeyError):
        sid = None
    s = SPLITS.get(sid)
    if not s or (s["Maker"], s["recipientid"], s["Amount"]) != (u["MobileNo"], b["Id"], amt):
        return {"Status": "False", "Message": "Invalid or already used split transfer."}
    del SPLITS[sid]
    done = [transfer(u, b, Decimal(p), q["Channel"], ifsc) for p in s["Parts"]]
    return {"Status": "True", "Message": "Split transfer of Rs.%s to %s in %d parts: %s. Balance: Rs.%s" % (
        money(amt), b["Name"], len(done), "; ".join("Rs.%s %s (Transaction Id %s)" % (
            t["Amount"], STATUS_WORDS[t["TransactionStatus"]], t["TransactionId"]) for t in done), money(u["Balance"]))}


def transaction_list(q):
    err = customer_check(q, [])
    if err:
        return err
    mine = downline(q["MobileNo"])
    rows = [{k: (str(v) if k == "TransactionStatus" else v) for k, v in t.items()
             if k not in ("Maker", "OpeningBal", "ClosingBal", "OTP")}
            for t in reversed(TRANSFERS) if t["MobileNo"] == q["MobileNumber"] and t["Maker"] in mine]
    return {"Status": "True", "Message": "%d transaction(s)." % len(rows), "Data": rows}


def find_transfer(q):
    u = auth(q)
    t = next((t for t in TRANSFERS if t["TransactionId"] == q.get("TransactionId")), None)
    return u, (t if u and t and t["Maker"] in downline(u["MobileNo"]) else None)


def status_check(q):
    u, t = find_transfer(q)
    if not u:
        return dict(DENIED, Data={})
    if not t or q.get("RechargeId", t["RechargeId"]) != t["RechargeId"]:
        return {"Status": "False", "Message": "Transaction not found.", "Data": {}}
    return inner("True", "Transaction Id %s (Recharge Id %s): %s. Rs.%s to %s, A/c %s, %s.%s" % (
        t["TransactionId"], t["RechargeId"], STATUS_WORDS[t["TransactionStatus"]], t["Amount"], t["recipient_name"],
        t["accountno"], t["bankName"], " Bank Ref: " + t["BankRefrenceNo"] if t["BankRefrenceNo"] else ""))


def refund_resend_otp(q):
    u, t = find_transfer(q)
    if not u or not t:
        return {"Status": "False", "Message": DENIED["Message"] if not u else "Transaction not found."}
    if t["TransactionStatus"] != 3:
        return {"Status": "False", "Message": "Refund not applicable: %s." % STATUS_WORDS[t["TransactionStatus"]]}
    t["OTP"] = "%06d" % random.randrange(1000000)
    sms(t["MobileNo"], "%s is the OTP to refund Rs.%s of transaction %s." % (t["OTP"], t["Amount"], t["TransactionId"]))
    return {"Status": "True", "Message": "OTP sent to the customer's mobile %s." % t["MobileNo"]}


def refund(q):
    u, t = find_transfer(q)
    if not u or not t or q.get("ClientRefferenceId") != t["RechargeId"]:
        return {"Status": "False", "Message": DENIED["Message"] if not u else "Transaction not found."}
    if t["TransactionStatus"] != 3:
        return {"Status": "False", "Message": "Refund not applicable: %s." % STATUS_WORDS[t["TransactionStatus"]]}
    if not t["OTP"] or q.get("OTP", "").strip() != t["OTP"]:
        return {"Status": "False", "Message": "Invalid OTP."}
    maker = USERS[t["Maker"]]
    maker["Balance"] += Decimal(t["Amount"])
    t["TransactionStatus"], t["OTP"] = 4, ""
    return {"Status": "True", "Message": "Refund successful: Rs.%s credited back. Balance: Rs.%s" % (
        t["Amount"], money(maker["Balance"]))}


ENDPOINTS = {"authentication": authentication, "balance": balance, "lasttransaction": last_transaction,
             "apis.aspx": apis, "banklist": bank_list, "allbankdetailbyekoapi": bank_detail,
             "verifyaccount": verify_account, "addbeneficiary": add_beneficiary_call,
             "allbeneficiary": all_beneficiary, "deletebeneficiary": delete_beneficiary,
             "transfermoney": transfer_money, "splittransfermoney": split_transfer_money,
             "transactionlist": transaction_list, "statuscheck": status_check,
             "refundresendotp": refund_resend_otp, "refund": refund}


def route(path, q):
    """(HTTP status, content type, body) for a request."""
    m = re.search(r"/operators/mapping/v3/([^/]+)$", path)
    if m:
        code, obj = operator_mapping(m.group(1))
        return code, "application/json", json.dumps(obj)
    m = re.search(r"/rds/plans/([^/]+)/([^/]+)/Mobile/([^/]+)$", path)
    if m:
        code, obj = plans(*m.groups())
        return code, "application/json", json.dumps(obj)
    if path.rstrip("/").endswith("/store/apps/details"):
        code, page = store_page(q)
        return code, "text/html", page
    fn = ENDPOINTS.get(path.rstrip("/").rsplit("/", 1)[-1].lower())
    if not fn:
        return 404, "application/json", json.dumps({"Status": "False", "Message": "No such endpoint: " + path})
    out = fn(q)
    return 200, ("text/html" if isinstance(out, str) else "application/json"), (
        out if isinstance(out, str) else json.dumps(out))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        self.answer("")

    def do_POST(self):
        if self.headers.get("Transfer-Encoding", "").lower() == "chunked":
            body = b""
            while True:
                size = int(self.rfile.readline().split(b";")[0], 16)
                chunk = self.rfile.read(size + 2)
                if not size:
                    break
                body += chunk[:-2]
        else:
            body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        self.answer(body.decode("utf-8", "replace"))

    def answer(self, form):
        url = urlsplit(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query, keep_blank_values=True).items()}
        q.update({k: v[0] for k, v in parse_qs(form, keep_blank_values=True).items()})
        with LOCK:
            code, ctype, body = route(url.path, q)
        data = body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def certificate():
    """Key pair and certificate for every host in stubs/hosts (made once, with keytool), the JVM's
    trust store, and the PEM file for Python's ssl module."""
    p12, crt, pem, trust = (os.path.join(OUT, n) for n in ("stub.p12", "stub.crt", "stub.pem", "truststore.jks"))
    if all(os.path.exists(f) for f in (p12, crt, pem, trust)):
        return pem
    for f in (p12, crt, pem, trust):
        if os.path.exists(f):
            os.remove(f)
    hosts = [w for line in open(os.path.join(STUBS, "hosts")) if not line.startswith("#")
             for w in line.split()[1:]]
    run = lambda *cmd: subprocess.run(cmd, check=True, stdout=subprocess.DEVNULL)
    run("keytool", "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
        "-dname", "CN=" + hosts[0], "-ext", "SAN=" + ",".join("dns:" + h for h in hosts),
        "-keystore", p12, "-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit")
    run("keytool", "-exportcert", "-rfc", "-alias", "stub", "-keystore", p12, "-storepass", "changeit", "-file", crt)
    run("keytool", "-importcert", "-noprompt", "-alias", "stub", "-file", crt, "-keystore", trust,
        "-storetype", "JKS", "-storepass", "changeit")
    run("openssl", "pkcs12", "-in", p12, "-nodes", "-passin", "pass:changeit", "-out", pem)
    return pem


def main():
    os.makedirs(OUT, exist_ok=True)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(certificate())
    http, https = ThreadingHTTPServer((ADDR, 80), Handler), ThreadingHTTPServer((ADDR, 443), Handler)
    https.socket = ctx.wrap_socket(https.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    print("stub server on %s ports 80 and 443; SMS to %s" % (ADDR, SMS_LOG), flush=True)
    http.serve_forever()


if __name__ == "__main__":
    main()
