{"code": 200, "message": "OK", "data": {"controlAds": {"admob": "true", "facebook": "false"}}}
