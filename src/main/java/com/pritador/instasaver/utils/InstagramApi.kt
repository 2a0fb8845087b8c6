/*
 * Fetches Instagram web and mobile endpoints with a logged-in session and turns the JSON into the
 * app's model objects: profile and home feeds, IGTV pages, highlights, stories, search results and
 * single posts. Each loader builds its URL, hands it to fetchUrl, walks the parsed JSON with
 * strict getters and copies fields into a fresh model object. fetchUrl sends the sessionId and
 * dsUserId cookies on every request and returns the body as one string, or null when the request
 * fails. Set both properties before calling any loader. Loaders catch their own exceptions, print
 * them and return whatever they had filled so far, so callers must cope with partly filled or
 * empty results.
 */
package com.pritador.instasaver.utils

import android.FeedPage
import android.Highlight
import android.IgtvItem
import android.IgtvPage
import android.MediaItem
import android.Post
import android.Story
import android.User
import android.content.Context
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.regex.Matcher
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * One instance holds one login (the two cookie values) and the story video map, and every loader
 * below reads that shared state.
 */
class InstagramApi(private var callback: (() -> Unit)? = null) {

  /**
   * fetchUrl reads this when it builds each request's Cookie header, so a change applies from the
   * next call on. A null value is written into the header as the text null.
   */
  var sessionId:String? = null
  /**
   * Sent as the ds_user_id cookie next to sessionId. It follows the same rules: it is read per
   * request and interpolated as text.
   */
  var dsUserId:String? = null
  /**
   * Only loadStoryTray requests this URL. It is a mobile API path, so fetchUrl's instagram.baseUrl
   * rewrite applies to it through the i host.
   */
  private val reelsTrayUrl = "https://i.instagram.com/api/v1/feed/reels_tray/"
  /**
   * Filled only by loadUserStories, which clears it at the start of each call. Keys are a story's
   * last image-candidate URL and values are the first video URL, so the map only describes the
   * most recent user whose stories were loaded.
   */
  private val videoUrlMap:HashMap<String, String> = hashMapOf()
  /**
   * Loads a profile's first page through the ?__a=1 JSON view. The endCursor and userId it fills
   * are the inputs loadUserMediaPage needs for the following pages. If parsing throws before
   * feedItems is assigned, the returned page has no item list, only whatever header fields were
   * already set.
   */
  fun loadUserFeed(username: String?):FeedPage{
    val url = "https://www.instagram.com/$username/?__a=1"
    val feedPage = FeedPage()

    try {
            val pagesToLoad = fetchUrl(url)
        try {
            // Any missing key on the way down throws JSONException into the inner catch. A null
            // body from fetchUrl also ends there, because JSONObject cannot parse it.
            val cont = JSONObject(pagesToLoad).getJSONObject("graphql")
            feedPage.userFullName = cont.getJSONObject("user").getString("full_name")
            feedPage.userName = cont.getJSONObject("user").getString("username")
            feedPage.userProfilePicture = cont.getJSONObject("user").getString("profile_pic_url")
            feedPage.userId = cont.getJSONObject("user").getString("id")
            val pages = cont.getJSONObject("user").getJSONObject("edge_owner_to_timeline_media").getJSONArray("edges")
            // hasNextPage and endCursor are stored together, and callers check hasNextPage before
            // passing endCursor on as the next cursor.
            feedPage.hasNextPage = cont.getJSONObject("user").getJSONObject("edge_owner_to_timeline_media").getJSONObject("page_info").getBoolean("has_next_page")
            feedPage.endCursor = cont.getJSONObject("user").getJSONObject("edge_owner_to_timeline_media").getJSONObject("page_info").getString("end_cursor")
            feedPage.feedItems = ArrayList()

            val pagesLen = pages.length()

            for (i in 0 until pagesLen) {
                val feedItem = Post()
                val item = pages.getJSONObject(i)
                val node = item.getJSONObject("node")
                feedItem.__typename = node.getString("__typename")
                feedItem.id = node.getString("id")
                feedItem.isVideo = node.getBoolean("is_video")
                // display_url is used for both the source and the thumbnail, so a video post in
                // this list carries its still image. video_url is read only by loadIgtvVideo,
                // loadHomeFeed and loadPostByShortcode.
                feedItem.sourceUrl = node.getString("display_url")
                feedItem.thumbnailUrl = node.getString("display_url")
                feedItem.shortcode = node.getString("shortcode")
                val edges = node.getJSONObject("edge_media_to_caption").getJSONArray("edges")
                // Only the first caption edge is read. A post with no caption keeps whatever
                // default text Post has.
                if(edges.length()>0){
                  feedItem.text = edges.getJSONObject(0).getJSONObject("node").getString("text")
                }
                feedItem.timestamp = node.getLong("taken_at_timestamp")
                // An item missing any of these keys throws, which abandons the rest of the loop.
                // The items added before it stay in the returned page.
                feedItem.commentCount = node.getJSONObject("edge_media_to_comment").getInt("count")
                feedPage.feedItems?.add(feedItem)
              }

            } catch (ex: Exception) {
              println(ex)
            }

          } catch (ex: Exception) {
            println(ex)
          }

          return feedPage
        }
        /**
         * Reads the whole body as text. Lines are appended without separators, so "{\n\"a\":1\n}"
         * comes back as "{\"a\":1}". That is harmless for JSON but drops newlines inside any
         * multi-line text.
         */
        fun readResponseBody(httpconn: HttpURLConnection): String {
          val `is`: InputStream = httpconn.getInputStream()
          var br: BufferedReader? = BufferedReader(InputStreamReader(`is`))
          // When the server says gzip, the reader is rebuilt over a GZIPInputStream on the
          // connection's input stream. The first, plain reader is dropped without being read.
          if ("gzip" == httpconn.getContentEncoding()) {
            br = BufferedReader(InputStreamReader(GZIPInputStream(httpconn.getInputStream())))
          }
          val sb = StringBuffer()
          // Closing the reader closes the response stream, which frees the connection.
          br!!.use {
          while (true) {
            val response = it.readLine() ?: break
            sb.append(response)
          }
          }
          return sb.toString()
        }
        /**
         * Reads the logged-in account from the mobile API. It depends on the session cookies, so
         * without valid ones the request or the parse fails and an empty User comes back.
         */
        fun getCurrentUser(): User {
          var userObj = User()
          try {
            val pages = fetchUrl("https://i.instagram.com/api/v1/accounts/current_user")

            try {
              val pageDataJson = JSONObject(pages)
              // pk is read as a long and turned into text, so User.userId holds digits in the same
              // form that searchUsers and loadStoryTray store.
              userObj.userId = pageDataJson.getJSONObject("user").getLong("pk").toString()
              userObj.realName = pageDataJson.getJSONObject("user").getString("full_name")
              userObj.userName = pageDataJson.getJSONObject("user").getString("username")
              userObj.image = pageDataJson.getJSONObject("user").getString("profile_pic_url")
            } catch (ex: Exception) {
              println(ex)
            }

          } catch (ex: Exception) {
            println(ex)
          }

          return userObj
        }

        fun extractCsrfToken(currentToken: String?, cookies: String?) {

          // The regex runs only when currentToken is null and cookies is non-null. Every other
          // combination of inputs falls through without doing anything.
          if (currentToken != null || cookies != null) {

            if (currentToken == null) {
              // The lazy group stops at the first semicolon after csrftoken=. For "a=1;
              // csrftoken=abc; b=2" group 1 is abc. A csrftoken written last with no trailing
              // semicolon does not match.
              val p: Pattern = Pattern.compile("csrftoken=(.*?);")
              val m: Matcher = p.matcher(cookies)
              if (m.find()) {
                m.group(1)
              }
            }
          }
        }

        /**
         * Fetches the next page of a profile's posts after loadUserFeed. Pass the userId and the
         * endCursor from the previous page. The variables JSON goes into the query string as
         * written, and each page asks for 12 items.
         */
        fun loadUserMediaPage(cursor: String?, userId: String?): FeedPage {
          val url = "https://www.instagram.com/graphql/query/?query_hash=e769aa130647d2354c40ea6a439bfc08&variables={\"id\":\"$userId\",\"first\":12,\"after\":\"$cursor\"}"
          val feedPage = FeedPage()
          try {
            val pagesToLoad = fetchUrl(url)

            try {
            val cont = JSONObject(pagesToLoad).getJSONObject("data").getJSONObject("user").getJSONObject("edge_owner_to_timeline_media")
            feedPage.endCursor = cont.getJSONObject("page_info").getString("end_cursor")
            feedPage.hasNextPage = cont.getJSONObject("page_info").getBoolean("has_next_page")
            feedPage.feedItems = ArrayList()
            val edges = cont.getJSONArray("edges")
            val edgesLen = edges.length()

            // Items are built the same way as in loadUserFeed, so the same notes apply:
            // display_url serves as both source and thumbnail, and a missing key stops the loop.
            for (i in 0 until edgesLen) {
              val feedItem = Post()
              val node = edges.getJSONObject(i).getJSONObject("node")
              feedItem.__typename = node.getString("__typename")
              feedItem.id = node.getString("id")
              feedItem.isVideo = node.getBoolean("is_video")
              feedItem.sourceUrl = node.getString("display_url")
              feedItem.thumbnailUrl = node.getString("display_url")
              feedItem.shortcode = node.getString("shortcode")
              val edge_media = node.getJSONObject("edge_media_to_caption").getJSONArray("edges")
              if(edge_media.length()>0){
                feedItem.text = edge_media.getJSONObject(0).getJSONObject("node").getString("text")
              }
              feedItem.timestamp = node.getLong("taken_at_timestamp")
              feedItem.commentCount = node.getJSONObject("edge_media_to_comment").getInt("count")
              feedPage.feedItems?.add(feedItem)
            }

          } catch (ex: Exception) {
            println(ex)
          }
        } catch (ex: Exception) {
          println(ex)
        }


          return feedPage
        }

        /**
         * Pages through a user's IGTV timeline. With no cursor it asks for the first 12; with a
         * cursor it asks for the 12 after it. The returned maxId is the end_cursor to pass back as
         * cursor for the next call, while hasNext is true.
         */
        fun loadUserVideos(userId: String?, cursor: String? = null): IgtvPage {
          var url = "https://www.instagram.com/graphql/query/?query_hash=bc78b344a68ed16dd5d7f264681c4c76&variables={\"id\":\"$userId\",\"first\":12}"
          val nextPageUrl = "https://www.instagram.com/graphql/query/?query_hash=bc78b344a68ed16dd5d7f264681c4c76&variables={\"id\":\"$userId\",\"first\":12,\"after\":\"{0}\"}"

          if (cursor != null) {
            // This is a plain text replace, not a regex. A cursor of "QVFabc" turns the variables
            // into {"id":"…","first":12,"after":"QVFabc"}, and quotes inside the cursor would be
            // inserted raw.
            url = nextPageUrl.replace("{0}", cursor)
          }

          val feedPage = IgtvPage()
          try {
            val pagesToLoad = fetchUrl(url)

            try {
            val cont = JSONObject(pagesToLoad).getJSONObject("data").getJSONObject("user").getJSONObject("edge_felix_video_timeline")
            feedPage.maxId = cont.getJSONObject("page_info").getString("end_cursor")
            feedPage.hasNext = cont.getJSONObject("page_info").getBoolean("has_next_page")
            feedPage.items = ArrayList()
            val edges = cont.getJSONArray("edges")
            val edgesLen = edges.length()

            for (i in 0 until edgesLen) {
              val feedItem = IgtvItem()
              val node = edges.getJSONObject(i).getJSONObject("node")
              feedItem.__typename = node.getString("__typename")
              feedItem.id = node.getString("id")
              feedItem.isVideo = node.getBoolean("is_video")
              feedItem.sourceUrl = node.getString("display_url")
              // Unlike the post loaders, the thumbnail here comes from thumbnail_src and not from
              // display_url.
              feedItem.thumbnailUrl = node.getString("thumbnail_src")
              feedItem.shortcode = node.getString("shortcode")
              val edge_media = node.getJSONObject("edge_media_to_caption").getJSONArray("edges")
              if(edge_media.length()>0){
                feedItem.text = edge_media.getJSONObject(0).getJSONObject("node").getString("text")
              }
              // title is read with getString, so an IGTV node without a title throws and ends the
              // loop at that item.
              feedItem.title = node.getString("title")
              feedItem.timestamp = node.getLong("taken_at_timestamp")
              feedItem.commentCount = node.getJSONObject("edge_media_to_comment").getInt("count")
              feedPage.items?.add(feedItem)
            }

          } catch (ex: Exception) {
            println(ex)
          }
        } catch (ex: Exception) {
          println(ex)
        }


          return feedPage
        }

        fun setCookieString(cookieString: String) {

        }

  /**
   * Builds the list of accounts that appear in the story tray. fetchUrl is called outside the try,
   * but it catches its own errors, so a failed request shows up as a null body that the parse step
   * rejects inside the try.
   */
  fun loadStoryTray(): List<User> {
    val userResponse = fetchUrl(reelsTrayUrl)
    var userList = ArrayList<User>()
    try {
      val storyJsonArray = JSONObject(userResponse).getJSONArray("tray")
      for (i in 0 until storyJsonArray.length()) {
        val storyObject = storyJsonArray.getJSONObject(i)
        val user = User()
        // Tray entries carry either a user or an owner object. Owner entries have no full_name,
        // and their name field goes into userName. An entry with neither object is still added as
        // an empty User.
        if (storyObject.has("user")){
          val userJson = storyObject.getJSONObject("user")
          user.image = userJson.get("profile_pic_url").toString()
          user.realName = userJson.get("full_name").toString()
          user.userName = userJson.get("username").toString()
          user.userId = userJson.get("pk").toString()
          // latest_reel_media goes through its text form into a Long. A non-numeric value throws,
          // which skips the remaining entries and the sort, so the caller gets the users parsed so
          // far in tray order.
          user.userLastUpdate = storyJsonArray.getJSONObject(i).get("latest_reel_media").toString().toLong()
          Log.d("User",userJson.get("username").toString())
        }else if (storyObject.has("owner")){
          val userJson = storyObject.getJSONObject("owner")
          user.image = userJson.get("profile_pic_url").toString()
          user.userName = userJson.get("name").toString()
          user.userId = userJson.get("pk").toString()
          user.userLastUpdate = storyJsonArray.getJSONObject(i).get("latest_reel_media").toString().toLong()
        }
        userList.add(user)
      }
      DebugLog.logDebug("userList$userList")
      // sortWith is a stable sort, so entries with equal userLastUpdate keep their tray order.
      if (userList.size > 1) {
        // most recently updated first
        userList.sortWith(compareByDescending { it.userLastUpdate })
      }
    } catch (ex: Exception) {
      println(ex)
    }

    return userList
  }

  /**
   * Searches accounts through the blended top-search endpoint. The query is form-encoded first, so
   * "a b" is sent as "a+b". Only the users array is read; any other result kinds in the response
   * are ignored.
   */
  fun searchUsers(query: String): ArrayList<User> {
    val url = "https://www.instagram.com/web/search/topsearch/?context=blended&query=${URLEncoder.encode(query, "UTF-8")}&rank_token=1&include_reel=true"

    val userList = arrayListOf<User>()

    try {
      val pagesToLoad = fetchUrl(url)

      try {

          val users = JSONObject(pagesToLoad).getJSONArray("users")

          for (i in 0 until users.length()) {
            val user = User()

            user.image = users.getJSONObject(i).getJSONObject("user").getString("profile_pic_url")
            user.realName = users.getJSONObject(i).getJSONObject("user").getString("full_name")
            user.userId = users.getJSONObject(i).getJSONObject("user").getString("pk")
            user.userName = users.getJSONObject(i).getJSONObject("user").getString("username")
            // friendship_status is required. An entry without it throws, which ends the loop and
            // returns the users added before it.
            user.isFollowing = users.getJSONObject(i).getJSONObject("user").getJSONObject("friendship_status").getBoolean("following")
            user.isPrivate = users.getJSONObject(i).getJSONObject("user").getJSONObject("friendship_status").getBoolean("is_private")

            userList.add(user)
          }

        } catch (ex: Exception) {
          println(ex)
        }
      } catch (ex: Exception) {
        println(ex)
      }

      return userList
    }

    /**
     * Lists a user's highlight reels. Each returned Highlight id is the argument
     * loadHighlightStories expects.
     */
    fun loadHighlights(userId: String?):ArrayList<Highlight>{
      val highlightList = ArrayList<Highlight>()

      val url = "https://www.instagram.com/graphql/query/?query_hash=c9100bf9110dd6361671f113dd02e7d6&variables={\"user_id\":\"$userId\",\"include_chaining\":true,\"include_reel\":true,\"include_suggested_users\":false,\"include_logged_out_extras\":false,\"include_highlight_reels\":true,\"include_related_profiles\":false}"
      try {
        val pagesToLoad = fetchUrl(url)

        try {
              val highligtsArray = JSONObject(pagesToLoad).getJSONObject("data").getJSONObject("user").getJSONObject("edge_highlight_reels").getJSONArray("edges")
            for(i in 0 until highligtsArray.length()){
              val highlightItem = highligtsArray.getJSONObject(i).getJSONObject("node")
              val highlight = Highlight()
              highlight.__typename = highlightItem.getString("__typename")
              highlight.id = highlightItem.getString("id")
              // Two covers are kept: the full cover's thumbnail_src and the cropped cover's url. A
              // highlight missing either one throws and stops the list at that point.
              highlight.thumbnailUrl = highlightItem.getJSONObject("cover_media").getString("thumbnail_src")
              highlight.croppedThumbnailUrl = highlightItem.getJSONObject("cover_media_cropped_thumbnail").getString("url")
              highlight.title = highlightItem.getString("title")
              highlightList.add(highlight)
            }

        } catch (ex: Exception) {
          println(ex)
        }
      } catch (ex: Exception) {
        println(ex)
      }

      return highlightList
    }

    /**
     * Loads the items of one highlight reel, identified by highlightId. Items from every
     * reels_media entry are collected into one list, in response order.
     */
    fun loadHighlightStories(highlightId: String?):ArrayList<MediaItem>{

      val mediaList = ArrayList<MediaItem>()
      var url= "https://www.instagram.com/graphql/query/?query_hash=52a36e788a02a3c612742ed5146f1676&variables={\"reel_ids\":[],\"tag_names\":[],\"location_ids\":[],\"highlight_reel_ids\":[\"$highlightId\"],\"precomposed_overlay\":false,\"show_story_viewer_list\":true,\"story_viewer_fetch_count\":50,\"story_viewer_cursor\":\"\",\"stories_video_dash_manifest\":false}"
      try {
        val pagesToLoad = fetchUrl(url)

        try {
             val reels = JSONObject(pagesToLoad).getJSONObject("data").getJSONArray("reels_media")
            for(j in 0 until reels.length()){
              val media = reels.getJSONObject(j).getJSONArray("items")
            for (i in 0 until media.length()) {
              val node = media.getJSONObject(i)
              val mediaItem = MediaItem()
              mediaItem.__typename = node.getString("__typename")
              mediaItem.id = node.getString("id")
              mediaItem.thumbnailUrl = node.getString("display_url")
              mediaItem.timestamp = node.getLong("taken_at_timestamp")
              mediaItem.expiryTimestamp = node.getLong("expiring_at_timestamp")
              mediaItem.thumbnailUrl = node.getString("display_url")
              mediaItem.isVideo = node.getBoolean("is_video")
              // The source is always the last entry of video_resources for videos or of
              // display_resources for images. With three resources, index 2 is used. An empty
              // array makes the index -1, which throws and ends the loop.
              if (mediaItem.isVideo!!) {
                val videoSrc = node.getJSONArray("video_resources")
                mediaItem.sourceUrl = videoSrc.getJSONObject(videoSrc.length() - 1).getString("src")
                // video_duration is read only for videos, so image items keep MediaItem's default
                // duration.
                mediaItem.videoDuration = node.getDouble("video_duration").toFloat()
              }else{
                val videoSrc = node.getJSONArray("display_resources")
                mediaItem.sourceUrl = videoSrc.getJSONObject(videoSrc.length() - 1).getString("src")
              }
              mediaList.add(mediaItem)
            }
              }

        } catch (ex: Exception) {
          println(ex)
        }
      } catch (ex: Exception) {
        println(ex)
      }
      return mediaList

    }
    /**
     * Sends a GET request with the session cookies and returns the response body, or null on failure.
     */
    fun fetchUrl(webUrl: String): String? {
      try {
        // The instagram.baseUrl system property, when set, takes the place of Instagram's hosts.
        val url = URL(System.getProperty("instagram.baseUrl")?.let { webUrl.replace(Regex("^https://(www|i)\\.instagram\\.com"), it) } ?: webUrl)
        val urlConnection = url.openConnection() as HttpURLConnection
        urlConnection.requestMethod = "GET"
        // Only gzip is asked for, as it is the one encoding readResponseBody decodes.
        urlConnection.setRequestProperty("accept-encoding", "gzip")
        urlConnection.setRequestProperty("x-ig-capabilities", "3w==")
        urlConnection.setRequestProperty("Accept-Language", "en-GB,en-US;q=0.8,en;q=0.6")
        urlConnection.setRequestProperty("User-Agent",
            "Instagram 128.0.0.19.128 (Linux; Android 8.0; ANE-LX1 Build/HUAWEIANE-LX1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/65.0.3325.109 Mobile Safari/537.36")
        urlConnection.setRequestProperty("Accept", "*/*")
        urlConnection.setRequestProperty("Referer", "https://www.instagram.com/")
        urlConnection.setRequestProperty("authority", "i.instagram.com/")

        // Both cookie values are read here on every call, so this is the only place the session
        // reaches the server.
        urlConnection.setRequestProperty("Cookie", "ds_user_id=$dsUserId; sessionid=$sessionId;")
        // Reading responseCode sends the request. Only 200 counts as success. Any other code
        // disconnects the connection and throws NOT_OK with the status message, which the generic
        // catch prints before the method returns null.
        if (urlConnection.responseCode == HttpURLConnection.HTTP_OK)
          return readResponseBody(urlConnection)
        else {
          val message = urlConnection.responseMessage
          urlConnection.disconnect()
          throw Exception("NOT_OK-" + message)
        }
      } catch (ex: IOException) {
        // Network failures such as timeouts or unknown hosts arrive here as IOException and also
        // end in a null return.
        ex.printStackTrace()
      } catch (ex: Exception) {
        println(ex)
      }
      return null
    }

    /**
     * Loads one IGTV entry by shortcode through the ?__a=1 JSON view, including the owner's name,
     * picture and id.
     */
    fun loadIgtvVideo(shortcode: String?): IgtvItem {
      val url = "https://www.instagram.com/tv/$shortcode/?__a=1"
      var feedItem = IgtvItem()
      try {
        val pagesToLoad = fetchUrl(url)

        try {
          val node = JSONObject(pagesToLoad).getJSONObject("graphql").getJSONObject("shortcode_media")
          feedItem.fullName = node.getJSONObject("owner").getString("full_name")
          feedItem.userName = node.getJSONObject("owner").getString("username")
          feedItem.userProfilePicture = node.getJSONObject("owner").getString("profile_pic_url")
          feedItem.userId = node.getJSONObject("owner").getString("id")
          feedItem.__typename = node.getString("__typename")
          feedItem.id = node.getString("id")
          feedItem.isVideo = node.getBoolean("is_video")
          feedItem.sourceUrl = node.getString("display_url")
          feedItem.thumbnailUrl = node.getString("thumbnail_src")
          feedItem.shortcode = node.getString("shortcode")

          // sourceUrl was first set from display_url above. For a video this replaces it with
          // video_url, so the final value depends on is_video.
          if (feedItem.isVideo!!) {
            feedItem.sourceUrl = node.getString("video_url")
          } else {
            feedItem.sourceUrl = node.getString("display_url")
          }

          val edges = node.getJSONObject("edge_media_to_caption").getJSONArray("edges")
          if(edges.length()>0){
            feedItem.text = edges.getJSONObject(0).getJSONObject("node").getString("text")
          }
          // title and taken_at_timestamp are read last, so if either is missing, the fields set
          // before them stay filled on the returned item.
          feedItem.title = node.getString("title")
          feedItem.timestamp = node.getLong("taken_at_timestamp")
        } catch (ex: Exception) {
          println(ex)
        }


      } catch (ex: Exception) {
        println(ex)
      }

      return feedItem
    }

    /**
     * Loads the logged-in user's home timeline. Pass null for the first page, then the previous
     * page's endCursor, which fills the {0} slot in nextPageUrl as a plain text replace.
     */
    fun loadHomeFeed(cursor: String? = null): FeedPage {
      var url =
          "https://www.instagram.com/graphql/query/?query_hash=be74df6f00b60e676929508979bee98c&variables={\"cached_feed_item_ids\":[],\"fetch_media_item_count\":12,\"fetch_comment_count\":4,\"fetch_like\":3,\"has_stories\":false,\"has_threaded_comments\":true}"
      val nextPageUrl =
          "https://www.instagram.com/graphql/query/?query_hash=be74df6f00b60e676929508979bee98c&variables={\"cached_feed_item_ids\":[],\"fetch_media_item_count\":12,\"fetch_media_item_cursor\":\"{0}\",\"fetch_comment_count\":4,\"fetch_like\":3,\"has_stories\":false,\"has_threaded_comments\":true}"

      if (cursor != null) {
        url = nextPageUrl.replace("{0}", cursor)
      }

      val feedPage = FeedPage()
      try {
        val pagesToLoad = fetchUrl(url)

        try {
          val pageData = JSONObject(pagesToLoad)
          feedPage.hasNextPage = pageData.getJSONObject("data").getJSONObject("user").getJSONObject("edge_web_feed_timeline").getJSONObject("page_info").
          getBoolean("has_next_page")

          feedPage.endCursor = pageData.getJSONObject("data").getJSONObject("user").getJSONObject("edge_web_feed_timeline").getJSONObject("page_info").
          getString("end_cursor")

          // The page header comes from data.user, which describes the viewer and not the authors
          // of the posts. Each post's author is read from its owner further down.
          feedPage.userId = pageData.getJSONObject("data").getJSONObject("user").getString("id")

          feedPage.userName = pageData.getJSONObject("data").getJSONObject("user").getString("username")

          feedPage.userProfilePicture = pageData.getJSONObject("data").getJSONObject("user").getString("profile_pic_url")

          val edges = pageData.getJSONObject("data").getJSONObject("user").getJSONObject("edge_web_feed_timeline").getJSONArray("edges")
          feedPage.feedItems = ArrayList()

          for (i in 0 until edges.length()) {
            val feedItem = Post()
            val node = edges.getJSONObject(i).getJSONObject("node")
            feedItem.__typename = node.getString("__typename")
            // Suggested-user units lack the media fields, so they are skipped entirely and never
            // added. A page can therefore hold fewer items than the server sent.
            if(feedItem.__typename != "GraphSuggestedUserFeedUnit") {
              feedItem.dimenHeight = node.getJSONObject("dimensions").getInt("height")
              feedItem.dimenWidth = node.getJSONObject("dimensions").getInt("width")
              feedItem.id = node.getString("id")
              feedItem.isVideo = node.getBoolean("is_video")
              if (feedItem.isVideo!!) {
                feedItem.sourceUrl = node.getString("video_url")
              } else {
                feedItem.sourceUrl = node.getString("display_url")
              }

              // The thumbnail is the first display_resources entry. loadHighlightStories, by
              // contrast, takes the last entry for its source.
              feedItem.thumbnailUrl = node.getJSONArray("display_resources").getJSONObject(0).getString("src")

              val captionEdges = node.getJSONObject("edge_media_to_caption").getJSONArray("edges")
              if(captionEdges.length()>0){
                feedItem.text = captionEdges.getJSONObject(0).getJSONObject("node").getString("text")
              }

              feedItem.timestamp = node.getLong("taken_at_timestamp")
              feedItem.userId = node.getJSONObject("owner").getString("id")
              feedItem.userName = node.getJSONObject("owner").getString("username")
              feedItem.fullName = node.getJSONObject("owner").getString("full_name")
              feedItem.userProfilePicture = node.getJSONObject("owner").getString("profile_pic_url")
              feedItem.isLiked = node.getBoolean("viewer_has_liked")
              feedItem.isSaved = node.getBoolean("viewer_has_saved")
              // The comment and like counts come from the preview edges,
              // edge_media_preview_comment and edge_media_preview_like. loadUserFeed reads
              // edge_media_to_comment instead.
              feedItem.commentCount = node.getJSONObject("edge_media_preview_comment").getInt("count")
              feedItem.shortcode = node.getString("shortcode")
              feedItem.likeCount = node.getJSONObject("edge_media_preview_like").getInt("count")

              feedItem.feedNodeModel = ArrayList()

              // Only GraphSidecar posts get children. Every other post keeps an empty
              // feedNodeModel, so callers can iterate it without a null check once the item has
              // parsed.
              if (feedItem.__typename == "GraphSidecar") {
                val postEdges = node.getJSONObject("edge_sidecar_to_children").getJSONArray("edges")

                // Child items carry only their type, id, video flag, source and thumbnail. They
                // have no dimensions here, unlike the children built in loadPostByShortcode.
                for (j in 0 until postEdges.length()) {
                  val feedPostItem = Post()
                  val postNode = postEdges.getJSONObject(j).getJSONObject("node")
                  feedPostItem.__typename = postNode.getString("__typename")
                  feedPostItem.id = postNode.getString("id")
                  feedPostItem.isVideo = postNode.getBoolean("is_video")
                  if (feedPostItem.isVideo!!) {
                    feedPostItem.sourceUrl = postNode.getString("video_url")
                  } else {
                    feedPostItem.sourceUrl = postNode.getString("display_url")
                  }

                  feedPostItem.thumbnailUrl = postNode.getJSONArray("display_resources").getJSONObject(0).getString("src")

                  feedItem.feedNodeModel?.add(feedPostItem)
                }
              }

              feedPage.feedItems?.add(feedItem)
            }

          }

        } catch (ex: Exception) {
          println(ex)
        }
      } catch (ex: Exception) {
        println(ex)
      }


      return feedPage
    }

    /**
     * Returns a new list of this user's images followed by videos; it is empty when the request or
     * parsing fails.
     */
    fun loadUserStories(userId:String?,context:Context?):ArrayList<Story>{
      val userResponse = fetchUrl("https://i.instagram.com/api/v1/feed/user/$userId/reel_media/")
      val storyItemList = ArrayList<Story>()
      val storyVideoList = ArrayList<Story>()
      // A list of its own for each call, so a later call changes no list returned before it.
      val allDownloadList = ArrayList<Story>()
      try {
        // The map is cleared before parsing. If the request or parsing fails, the map stays empty
        // for this user.
        videoUrlMap.clear()
        val items = JSONObject(userResponse).getJSONArray("items")
        for (i in 0 until items.length()){
          val item = items.getJSONObject(i)
          // optJSONArray returns null when video_versions is absent. That is the only test used to
          // decide whether an item is a video or an image.
          val videos= item.optJSONArray("video_versions")
          if (videos !=null) {
            val images = item.getJSONObject("image_versions2").getJSONArray("candidates")
            // A video Story gets the first video_versions URL and the last image candidate as its
            // first two arguments, with 1 as its fourth argument. Image stories pass 0 there and
            // use the first candidate for both URLs.
            storyVideoList.add(
                Story(
                    videos.getJSONObject(0)
                        .getString("url"),
                    images.getJSONObject(images.length() - 1).getString("url"),
                    null,
                    1,
                    false,
                    item.getDouble("video_duration").toFloat(),
                    item.getLong("pk"),
                    item.getJSONObject("user").getLong("pk"),
                    item.getJSONObject("user").getString("username"),
                    item.getJSONObject("user").getString("full_name"))
            )
                // The key is the same last-candidate URL given to the Story, so that URL later
                // finds its video. Two items sharing an image URL keep only the later video.
                videoUrlMap[images.getJSONObject(images.length() - 1).getString("url")] = videos.getJSONObject(0).getString("url")
          } else {
              val images = item.getJSONObject("image_versions2").getJSONArray("candidates")
              storyItemList.add(
                  Story(
                      images.getJSONObject(0).getString("url"),
                      images.getJSONObject(0).getString("url"),
                      null,
                      0,
                      false,
                      0.0f,
                      item.getLong("pk"),
                      item.getJSONObject("user").getLong("pk"),
                      item.getJSONObject("user").getString("username"),
                      item.getJSONObject("user").getString("full_name"))
              )
          }
        }
        // The list is filled only after every item has parsed. Any exception skips these three
        // lines and leaves it empty. Images come before videos, so server order is not kept
        // across the two kinds.
        allDownloadList.clear()
        allDownloadList.addAll(storyItemList)
        allDownloadList.addAll(storyVideoList)
      } catch (ex: Exception) {
        println(ex)
      }
      return allDownloadList
    }

    /**
     * Fetches one post by shortcode and fills owner, caption, counts, viewer flags, media URLs and
     * dimensions. Unlike the other loaders, the fetch and the parse share a single try, so any
     * failure returns a Post filled up to the point where it stopped.
     */
    fun loadPostByShortcode(shortcode: String?): Post {
      var feed = Post()

      try {
        val pagesToLoad = fetchUrl("https://www.instagram.com/graphql/query/?query_hash=2b0673e0dc4580674a88d426fe00ea90&variables={\"shortcode\":\"$shortcode\",\"child_comment_count\":3,\"fetch_comment_count\":40,\"parent_comment_count\":24,\"has_threaded_comments\":true}")
       val node = JSONObject(pagesToLoad).getJSONObject("data").getJSONObject("shortcode_media")
        feed.fullName = node.getJSONObject("owner").getString("full_name")
        feed.userName = node.getJSONObject("owner").getString("username")
        feed.userProfilePicture = node.getJSONObject("owner").getString("profile_pic_url")
        feed.userId = node.getJSONObject("owner").getString("id")

        feed.__typename = node.getString("__typename")
        feed.id = node.getString("id")
        feed.isVideo = node.getBoolean("is_video")
        val edges = node.getJSONObject("edge_media_to_caption").getJSONArray("edges")
        if(edges.length()>0){
          feed.text = edges.getJSONObject(0).getJSONObject("node").getString("text")
        }
        feed.shortcode = node.getString("shortcode")
        feed.isLiked = node.getBoolean("viewer_has_liked")
        feed.isSaved = node.getBoolean("viewer_has_saved")

        feed.likeCount = node.getJSONObject("edge_media_preview_like").getInt("count")
        feed.commentCount = node.getJSONObject("edge_media_preview_comment").getInt("count")

        if (feed.isVideo!!) {
          feed.sourceUrl = node.getString("video_url")
        } else {
          feed.sourceUrl = node.getString("display_url")
        }

        // The thumbnail is always display_url, even for videos, whose sourceUrl is the video_url.
        feed.thumbnailUrl = node.getString("display_url")
        feed.dimenHeight = node.getJSONObject("dimensions").getInt("height")
        feed.dimenWidth = node.getJSONObject("dimensions").getInt("width")
        feed.feedNodeModel = ArrayList()

        // Sidecar children here also read their dimensions. A child missing dimensions throws and
        // leaves feedNodeModel holding only the children added before it.
        if (feed.__typename == "GraphSidecar") {
          val postedit = node.getJSONObject("edge_sidecar_to_children").getJSONArray("edges")

          for (i in 0 until postedit.length()) {
            val postFeed = Post()
            val postnode = postedit.getJSONObject(i).getJSONObject("node")
            postFeed.__typename = postnode.getString("__typename")
            postFeed.id = postnode.getString("id")
            postFeed.isVideo = postnode.getBoolean("is_video")

            postFeed.dimenHeight = postnode.getJSONObject("dimensions").getInt("height")
            postFeed.dimenWidth = postnode.getJSONObject("dimensions").getInt("width")

            if (postFeed.isVideo!!) {
              postFeed.sourceUrl = postnode.getString("video_url")
            } else {
              postFeed.sourceUrl = postnode.getString("display_url")
            }
            postFeed.thumbnailUrl = postnode.getJSONArray("display_resources").getJSONObject(0).getString("src")

            feed.feedNodeModel?.add(postFeed)
          }
        }

      } catch (ex: Exception) {
        println(ex)
      }

      return feed
    }

  }
