package com.zensavo.mod.content.data.remote.bean.faq;

/**
 * A top-level item of the FAQ sync answer.
 */
public class DcpFaqObjects extends DcpFaqSonContent {
}
