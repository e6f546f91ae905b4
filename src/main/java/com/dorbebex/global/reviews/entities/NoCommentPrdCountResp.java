package com.dorbebex.global.reviews.entities;

/**
 * Count data of the products still to review. Nothing reads its fields.
 */
public class NoCommentPrdCountResp {

}
