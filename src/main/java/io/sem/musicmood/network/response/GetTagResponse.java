/*
 * Gson target for tag calls; items stays null if the JSON has none.
 */
package io.sem.musicmood.network.response;

import java.util.ArrayList;

public class GetTagResponse extends BaseResponse {
    public ArrayList<Tag> items;
}
