package xf;

import com.jalverix.universal.smart.tv.remote.control.themes.model.BaseModel;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The theme web API: the list of themes, {"themes":[{theme_name, theme_folder, thumbnail}]}.
 * The sources do not record the list's path on the theme host; this is the path the stand-in
 * serves.
 */
public interface ThemeApi {
    @GET("themes.json")
    Call<BaseModel> getThemes();
}
