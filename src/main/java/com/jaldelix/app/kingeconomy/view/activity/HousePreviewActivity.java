package com.jaldelix.app.kingeconomy.view.activity;

/**
 * Read-only preview of an agent's own project, opened by HouseManagerActivity with
 * "houseProjectId" and "isJoin" true: the page of SelfHouseDetailActivity, whose layout it shares,
 * but its binding leaves share, phone and collect without clicks.
 */
public class HousePreviewActivity extends SelfHouseDetailActivity {
}
