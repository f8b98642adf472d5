/*
 * Turns a shop-category response into Category objects, one per element of the "data" array, each
 * holding that element's "id" and "name". A shared instance is created on the first getInstance
 * call and reused after that.
 */
package com.obvevex.mangmang.model.weibo.parser;

import com.obvevex.mangmang.model.weibo.model.entity.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCategoryParser {
    private static ShopCategoryParser mParse;

    public static ShopCategoryParser getInstance() {
        if (mParse == null) {
            mParse = new ShopCategoryParser();
        }
        return mParse;
    }

    /**
     * Returns an empty list when code is non-zero or when "data" is not an array. A missing "code"
     * makes getInt throw.
     */
    public List<Category> parseShopCategory(String json) throws JSONException {
        List<Category> mItems = new ArrayList<Category>();
        JSONObject obj = new JSONObject(json);
        int code = obj.getInt("code");
        if (code == 0) {
            JSONArray array = obj.optJSONArray("data");
            if (array != null) {
                int size = array.length();
                for (int i = 0; i < size; i++) {
                    Category mCategory = new Category();
                    JSONObject jsonItem = array.optJSONObject(i);
                    mCategory.setmId(jsonItem.optString("id"));
                    mCategory
                            .setmName(jsonItem.optString("name"));
                    mItems.add(mCategory);
                }
            } else {
                return mItems;
            }
        } else {
            return mItems;
        }
        return mItems;
    }
}
