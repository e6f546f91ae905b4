/*
 * Stand-in for the shop server's paths of a product's comments, as the product page and its review
 * tabs call them: one page of a product's comments (sorted hottest, most recent or with images
 * first, optionally only verified buyers'), with the product's average score and count, and the
 * like of a comment by the signed-in user. The comments come from comment-data.json beside this
 * class; who liked what is kept in memory.
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class CommentPaths {
    /** extraType: 1 hottest (most liked first), 0 most recent, 2 with images (newest first). */
    static final String HOTTEST = "1";
    static final String WITH_IMAGES = "2";
    /** LikeEntity result codes: not signed in, liked before, no such comment. */
    static final String NOT_SIGNED_IN = "42003";
    static final String LIKED_TWICE = "60008";
    static final String NO_SUCH_COMMENT = "60009";

    private final ShopServer server;
    private final List<JsonObject> comments = new ArrayList<>();
    /** commentId -> the uids that liked it. */
    final Map<String, Set<String>> likes = new ConcurrentHashMap<>();

    CommentPaths(ShopServer server) {
        this.server = server;
        try (InputStream in = CommentPaths.class.getResourceAsStream("comment-data.json")) {
            if (in == null) {
                throw new IOException("comment-data.json is not on the class path");
            }
            JsonObject file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement e : file.getAsJsonArray("comments")) {
                comments.add(e.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void install() {
        server.route("/rms/comment/getCommentList.json", this::list);
        server.route("/rms/comment/likeComment.json", this::like);
    }

    private int likeCount(JsonObject c) {
        return c.get("likes").getAsInt() + likes.getOrDefault(c.get("commentId").getAsString(), Set.of()).size();
    }

    /** CommentListTask: pid, pageNum, pageSize, extraType, commentType "0" (verified buyers only) -> CommentDataEntity. */
    private Object list(Call call) {
        String pid = call.param("pid", "");
        String sort = call.param("extraType", HOTTEST);
        boolean verifiedOnly = "0".equals(call.param("commentType"));
        List<JsonObject> all = new ArrayList<>();
        List<JsonObject> shown = new ArrayList<>();
        int scoreSum = 0;
        for (JsonObject c : comments) {
            if (!pid.equals(c.get("pid").getAsString())) {
                continue;
            }
            all.add(c);
            scoreSum += c.get("score").getAsInt();
            if ((!verifiedOnly || c.get("verified").getAsBoolean())
                    && (!WITH_IMAGES.equals(sort) || c.getAsJsonArray("images").size() > 0)) {
                shown.add(c);
            }
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject c) -> c.get("creationTime").getAsString()).reversed();
        shown.sort(HOTTEST.equals(sort) ? Comparator.comparingInt(this::likeCount).reversed().thenComparing(newest) : newest);
        int size = Math.max(1, call.intParam("pageSize", 10));
        int pages = Math.max(1, (shown.size() + size - 1) / size);
        int page = Math.min(pages, Math.max(1, call.intParam("pageNum", 1)));
        List<Object> rows = new ArrayList<>();
        for (JsonObject c : shown.subList(Math.min(shown.size(), (page - 1) * size), Math.min(shown.size(), page * size))) {
            rows.add(row(c, call.base()));
        }
        float average = all.isEmpty() ? 0 : Math.round(scoreSum * 10f / all.size()) / 10f;
        return Call.ok("data", Call.obj("pid", pid.isEmpty() ? 0 : Long.parseLong(pid), "averageScore", average,
                "count", all.size(), "comments", rows,
                "page", Call.obj("pageSize", size, "pageNum", page, "totalRow", shown.size(), "totalPage", pages)));
    }

    /** One CommentsEntity, its likes counted with the users' likes. */
    private Map<String, Object> row(JsonObject c, String base) {
        List<Object> images = new ArrayList<>();
        for (JsonElement image : c.getAsJsonArray("images")) {
            String url = base + "/img/" + image.getAsString();
            images.add(Call.obj("id", image.getAsString(), "small", url, "large", url));
        }
        String id = c.get("commentId").getAsString();
        return Call.obj("commentId", id, "productId", Long.parseLong(c.get("pid").getAsString()),
                "skuCode", c.get("skuCode").getAsString(), "skuName", server.data.sku(c.get("skuCode").getAsString()).sbomName,
                "userName", c.get("userName").getAsString(),
                "score", c.get("score").getAsInt(), "content", c.get("content").getAsString(),
                "creationTime", c.get("creationTime").getAsString(), "likes", likeCount(c), "type", 0,
                "images", images, "replies", c.get("replies"));
    }

    /** CommentLikeTask: pid, commentId, type -> LikeEntity (the comment's likes now), once per user. */
    private Object like(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        String id = call.param("commentId", "");
        for (JsonObject c : comments) {
            if (id.equals(c.get("commentId").getAsString()) && c.get("pid").getAsString().equals(call.param("pid"))) {
                if (!likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(uid)) {
                    return Call.fail(LIKED_TWICE, "already liked");
                }
                return Call.ok("data", Call.obj("count", likeCount(c)));
            }
        }
        return Call.fail(NO_SUCH_COMMENT, "no such comment");
    }
}
