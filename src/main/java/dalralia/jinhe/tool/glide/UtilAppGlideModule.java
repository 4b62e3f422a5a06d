package dalralia.jinhe.tool.glide;

import com.bumptech.glide.annotation.GlideModule;

import com.bumptech.glide.module.AppGlideModule;

/**
 * 自定义Glide Module
 * 注意：当需要排除默认编译时配置的Glide Module时，在继承AppGlideModule类的前面增加如下注解即可。
 * 例如当前类为AppGlideModuleSub，需要排除的类为AppGlideModuleRemove，则加上如下注解即可。
 * @Excludes(AppGlideModuleRemove.class)
 * public class AppGlideModuleSub extends AppGlideModule
 *
 * 在集成了使用Glide的基础上，添加如下注解即可
 * @GlideModule
 */
@GlideModule
public final class UtilAppGlideModule extends AppGlideModule { }
