/*
 * Spring MVC configuration that scans the com.cytalia.iot.proxy package for components and loads
 * proxy.properties from the classpath. It also opens CORS on every path and exposes one shared
 * RestTemplate bean.
 */
package com.cytalia.iot.proxy.util;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.servlet.config.annotation.CorsRegistry;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@EnableWebMvc
@Configuration
@ComponentScan("com.cytalia.iot.proxy")
@PropertySource("classpath:proxy.properties")
public class WebConfig extends WebMvcConfigurerAdapter {
    @Override
   public void addCorsMappings(CorsRegistry registry) {
        registry.addMapping("/**");
    }

    @Bean
    public RestTemplate restTemplate() {
        // A default RestTemplate with no custom converters or interceptors; every injection point
        // shares this single instance.
        return new RestTemplate();
    }

}
