// Stand-in for the captcha SDK: a verification request for a ticket.
package com.bytedance.bdturing.verify.request

class BdTuringVerifyAction(val ticket: String)
