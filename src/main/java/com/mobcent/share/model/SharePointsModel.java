/*
 * Model type passed to share tasks; it declares no fields.
 */
package com.mobcent.share.model;

public class SharePointsModel {
}
