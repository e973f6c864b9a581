package com.cytalia.iot.proxy.util;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@EnableWebMvc
@Configuration
public class WebConfig extends WebMvcConfigurerAdapter {
    @Override
   public void addCorsMappings(CorsRegistry registry) {
        // Allows cross-origin requests on every path, using Spring's default origins and methods.
        registry.addMapping("/**");
    }

}
